/*
 * Locks verse setup menus (inventories whose holder is a VerseHolder) against item moves and turns
 * clicks on their items into setting changes. A click reads the item's first lore line as a
 * setting key and puts the next value for that setting into the same slot of the top inventory.
 * Submit reads slots 0 to 8 back into a Verse and moves players out of any loaded world with that
 * name before unloading it. It then creates the world, writes the settings to the plugin config
 * and registers the verse with the Universim. The slot order read at submit must match the order
 * the menu builder places items in.
 */
package de.sh99.universe.listener;

import de.sh99.universe.Universim;
import de.sh99.universe.entity.Verse;
import de.sh99.universe.gui.VerseGui;
import de.sh99.universe.gui.option.VerseGuiOption;
import de.sh99.universe.holder.VerseHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Difficulty;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.WorldType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Registered as a Bukkit listener; holds no per-player state, so every value a menu shows lives
 * only in its item display names until submit.
 */
public class VerseGuiListener implements Listener {

    /**
     * Gives access to stored verses, the universe config's default world name, the plugin config
     * and verse registration.
     */
    private Universim universim;

    /**
     * Creates a new instance.
     */
    public VerseGuiListener(Universim universim) {
        this.universim = universim;
    }

    @EventHandler(priority = EventPriority.NORMAL)
    public void onVerseDrag(InventoryDragEvent event) {

        // For a drag this is the top inventory's holder, so any drag while a verse menu is open is
        // cancelled, including one that ends only in the player's own slots.
        InventoryHolder inventoryHolder = event.getInventory().getHolder();

        if (null == inventoryHolder) {
            return;
        }

        if (!(inventoryHolder instanceof VerseHolder)) {
            return;
        }

        event.setCancelled(true);
    }

    @EventHandler(priority = EventPriority.NORMAL)
    public void onVerseClick(InventoryClickEvent event) {
        // Clicks outside any inventory window report no clicked inventory and are ignored.
        if (null == event.getClickedInventory()) {
            return;
        }

        InventoryHolder inventoryHolder = event.getClickedInventory().getHolder();

        // Checked before the holder tests below, because when the player's own inventory is
        // clicked its holder is not a VerseHolder and the method returns early.
        if (event.isShiftClick() && event.getInventory().getHolder() instanceof VerseHolder) {
            // a shift-click from the player's own inventory would move the item into the menu
            event.setCancelled(true);
        }

        if (null == inventoryHolder) {
            return;
        }

        if (!(inventoryHolder instanceof VerseHolder)) {
            return;
        }

        // Cancelled before any further check, so even items that fail the lore tests below can
        // never be taken out of the menu.
        event.setCancelled(true);

        if (!(event.getWhoClicked() instanceof Player)) {
            return;
        }

        final ItemStack clickedItem = event.getCurrentItem();
        final Player p = (Player) event.getWhoClicked();

        if (null == clickedItem) {
            return;
        }

        // Only items carrying a display name and at least one lore line count as menu controls;
        // anything else just stays cancelled.
        final ItemMeta im = clickedItem.getItemMeta();

        if (null == im) {
            return;
        }

        if (!im.hasDisplayName()) {
            return;
        }

        if (null == im.getLore()) {
            return;
        }

        final List<String> lore = im.getLore();

        if (0 >= lore.size()) {
            return;
        }

        int slot = event.getSlot();
        // Captured once before the switch, so in the cycling cases below a slot rewritten by one
        // if does not make a later if match; Normal becomes Flat and stops there.
        String name = im.getDisplayName();

        // The first lore line, with its gray colour code removed, selects the setting, which is
        // why every item built by createGuiItem passes the key as its last argument.
        String possibleKey = lore.get(0).replace("§7", "");

        switch (possibleKey) {
            case VerseGui.KEY_WORLDTYPE:

                // World type and environment only cycle when the view title contains the ADD
                // option text; in other verse menus these slots stay as shown, while difficulty,
                // counts and toggles change in any verse menu.
                if (event.getView().getTitle().contains(VerseGuiOption.ADD.getOption())) {
                    if (name.equals("§aNormal")) {
                        p.getOpenInventory().getTopInventory().setItem(slot, VerseGui.createGuiItem("§aFlat", Material.PAPER, VerseGui.KEY_WORLDTYPE));
                    }

                    if (name.equals("§aFlat")) {
                        p.getOpenInventory().getTopInventory().setItem(slot, VerseGui.createGuiItem("§aLarge Biomes", Material.GRASS, VerseGui.KEY_WORLDTYPE));
                    }

                    if (name.equals("§aLarge Biomes")) {
                        p.getOpenInventory().getTopInventory().setItem(slot, VerseGui.createGuiItem("§7Amplified", Material.STONE, VerseGui.KEY_WORLDTYPE));
                    }

                    if (name.equals("§7Amplified")) {
                        p.getOpenInventory().getTopInventory().setItem(slot, VerseGui.createGuiItem("§aNormal", Material.DIRT, VerseGui.KEY_WORLDTYPE));
                    }
                }

            break;
            case VerseGui.KEY_ENVIRONMENT:

                if (event.getView().getTitle().contains(VerseGuiOption.ADD.getOption())) {

                    if (name.equals("§aNormal")) {
                        p.getOpenInventory().getTopInventory().setItem(slot, VerseGui.createGuiItem("§cNether", Material.NETHERRACK, VerseGui.KEY_ENVIRONMENT));
                    }

                    if (name.equals("§cNether")) {
                        p.getOpenInventory().getTopInventory().setItem(slot, VerseGui.createGuiItem("§eEnd", Material.BEDROCK, VerseGui.KEY_ENVIRONMENT));
                    }

                    if (name.equals("§eEnd")) {
                        p.getOpenInventory().getTopInventory().setItem(slot, VerseGui.createGuiItem("§aNormal", Material.GRASS, VerseGui.KEY_ENVIRONMENT));
                    }
                }

            break;
            // Cycles Peaceful, Easy, Normal, Hard and back to Peaceful, changing the bucket icon
            // with each step.
            case VerseGui.KEY_DIFFICULTY:

                if (name.equals("§7Peaceful")) {
                    p.getOpenInventory().getTopInventory().setItem(slot, VerseGui.createGuiItem("§aEasy", Material.MILK_BUCKET, VerseGui.KEY_DIFFICULTY));
                }

                if (name.equals("§aEasy")) {
                    p.getOpenInventory().getTopInventory().setItem(slot, VerseGui.createGuiItem("§eNormal", Material.WATER_BUCKET, VerseGui.KEY_DIFFICULTY));
                }

                if (name.equals("§eNormal")) {
                    p.getOpenInventory().getTopInventory().setItem(slot, VerseGui.createGuiItem("§cHard", Material.LAVA_BUCKET, VerseGui.KEY_DIFFICULTY));
                }

                if (name.equals("§cHard")) {
                    p.getOpenInventory().getTopInventory().setItem(slot, VerseGui.createGuiItem("§7Peaceful", Material.BUCKET, VerseGui.KEY_DIFFICULTY));
                }

            break;
            case VerseGui.KEY_MONSTER:
                // The display name must be digits after the white colour prefix; "§f12" parses to
                // 12, and anything else makes Integer.parseInt throw.
                int monsterAmount = Integer.parseInt(name.replace("§f", ""));

                monsterAmount = calcAmount(monsterAmount, event.isLeftClick(), event.isShiftClick());

                p.getOpenInventory().getTopInventory().setItem(slot, VerseGui.createGuiItem("§f" + monsterAmount, Material.ROTTEN_FLESH, VerseGui.KEY_MONSTER));
            break;
            case VerseGui.KEY_ANIMALS:

                int animalsAmount = Integer.parseInt(name.replace("§f", ""));

                animalsAmount = calcAmount(animalsAmount, event.isLeftClick(), event.isShiftClick());

                p.getOpenInventory().getTopInventory().setItem(slot, VerseGui.createGuiItem("§f" + animalsAmount, Material.RABBIT_HIDE, VerseGui.KEY_ANIMALS));
            break;
            case VerseGui.KEY_AMBIENTS: {

                int ambientsAmount = Integer.parseInt(name.replace("§f", ""));
                ambientsAmount = calcAmount(ambientsAmount, event.isLeftClick(), event.isShiftClick());

                p.getOpenInventory().getTopInventory().setItem(slot, VerseGui.createGuiItem("§f" + ambientsAmount, Material.TORCH, VerseGui.KEY_AMBIENTS));
            break;
            }
            case VerseGui.KEY_PVP:

                // A break inside the if skips the second setItem, so "§aon" becomes "§coff" and
                // any other name becomes "§aon"; storm and structures below follow the same
                // pattern.
                if (name.equals("§aon")) {
                    p.getOpenInventory().getTopInventory().setItem(slot, VerseGui.createGuiItem("§coff", Material.IRON_SWORD, VerseGui.KEY_PVP));
                    break;
                }

                p.getOpenInventory().getTopInventory().setItem(slot, VerseGui.createGuiItem("§aon", Material.DIAMOND_SWORD, VerseGui.KEY_PVP));
            break;
            case VerseGui.KEY_STORM:

                if (name.equals("§aon")) {
                    p.getOpenInventory().getTopInventory().setItem(slot, VerseGui.createGuiItem("§coff", Material.GLASS, VerseGui.KEY_STORM));
                    break;
                }

                p.getOpenInventory().getTopInventory().setItem(slot, VerseGui.createGuiItem("§aon", Material.STRING, VerseGui.KEY_STORM));
            break;
            case VerseGui.KEY_STRUCTURES:
                if (name.equals("§aon")) {
                    p.getOpenInventory().getTopInventory().setItem(slot, VerseGui.createGuiItem("§coff", Material.TNT, VerseGui.KEY_STRUCTURES));
                    break;
                }

                p.getOpenInventory().getTopInventory().setItem(slot, VerseGui.createGuiItem("§aon", Material.ANVIL, VerseGui.KEY_STRUCTURES));
            break;
            // Returns instead of breaking, so the updateInventory call at the end is skipped once
            // the menu is closed.
            case VerseGui.KEY_CANCEL:
                p.closeInventory();
                return;
            case VerseGui.KEY_SUBMIT:

                // The verse name is the text between the first and second "#" of the title, so a
                // title without "#" would make index 1 throw.
                String invName = p.getOpenInventory().getTitle();

                String [] invNameParts = invName.split("#");

                // This is the top inventory, the menu itself, even if the click landed elsewhere;
                // slots 0 to 8 are read from it in a fixed order.
                Inventory inv = event.getInventory();

                // An existing verse is updated in place; otherwise a new one is made with only its
                // name set.
                Verse verse = universim.getVerse(invNameParts[1]);

                if (null == verse) {
                    verse = new Verse(invNameParts[1]);
                }


                // The slot's value is compared with the same labels the cycling cases write; if
                // none match, the verse keeps whatever type it already had.
                if (VerseGui.getValueFromGuiItem(inv.getItem(0)).equals("§aNormal")) {
                    verse.setType(WorldType.NORMAL.toString());
                }

                if (VerseGui.getValueFromGuiItem(inv.getItem(0)).equals("§aFlat")) {
                    verse.setType(WorldType.FLAT.toString());
                }

                if (VerseGui.getValueFromGuiItem(inv.getItem(0)).equals("§aLarge Biomes")) {
                    verse.setType(WorldType.LARGE_BIOMES.toString());
                }

                if (VerseGui.getValueFromGuiItem(inv.getItem(0)).equals("§7Amplified")) {
                    verse.setType(WorldType.AMPLIFIED.toString());
                }

                // Slot 1 holds the environment, mapped to the World.Environment constant names
                // with the same keep-on-no-match rule.
                if (VerseGui.getValueFromGuiItem(inv.getItem(1)).equals("§aNormal")) {
                    verse.setEnvironment(World.Environment.NORMAL.toString());
                }

                if (VerseGui.getValueFromGuiItem(inv.getItem(1)).equals("§cNether")) {
                    verse.setEnvironment(World.Environment.NETHER.toString());
                }

                if (VerseGui.getValueFromGuiItem(inv.getItem(1)).equals("§eEnd")) {
                    verse.setEnvironment(World.Environment.THE_END.toString());
                }

                // Slot 2 holds the difficulty, stored as the Difficulty constant name.
                if (VerseGui.getValueFromGuiItem(inv.getItem(2)).equals("§7Peaceful")) {
                    verse.setDifficulty(Difficulty.PEACEFUL.toString());
                }

                if (VerseGui.getValueFromGuiItem(inv.getItem(2)).equals("§aEasy")) {
                    verse.setDifficulty(Difficulty.EASY.toString());
                }

                if (VerseGui.getValueFromGuiItem(inv.getItem(2)).equals("§eNormal")) {
                    verse.setDifficulty(Difficulty.NORMAL.toString());
                }

                if (VerseGui.getValueFromGuiItem(inv.getItem(2)).equals("§cHard")) {
                    verse.setDifficulty(Difficulty.HARD.toString());
                }

                // Slots 3 to 5 hold the monster, animal and ambient counts, parsed the same way as
                // in the click cases.
                verse.setMonster(Integer.parseInt(VerseGui.getValueFromGuiItem(inv.getItem(3)).replace("§f", "")));
                verse.setAnimals(Integer.parseInt(VerseGui.getValueFromGuiItem(inv.getItem(4)).replace("§f", "")));
                verse.setAmbients(Integer.parseInt(VerseGui.getValueFromGuiItem(inv.getItem(5)).replace("§f", "")));

                // Slots 6 to 8 are toggles; any value other than "§aon" counts as off.
                if (VerseGui.getValueFromGuiItem(inv.getItem(6)).equals("§aon")) {
                    verse.setPvp(true);
                } else {
                    verse.setPvp(false);
                }

                if (VerseGui.getValueFromGuiItem(inv.getItem(7)).equals("§aon")) {
                    verse.setStorm(true);
                } else {
                    verse.setStorm(false);
                }

                if (VerseGui.getValueFromGuiItem(inv.getItem(8)).equals("§aon")) {
                    verse.setStructures(true);
                } else {
                    verse.setStructures(false);
                }

                // The menu is closed before the world work starts, so the click handling ends with
                // no verse menu left open.
                p.closeInventory();

                Bukkit.getServer().broadcastMessage("§7A new world is generating now...");

                // A loaded world with the verse's name has to be emptied and unloaded before
                // verse.create can build it again.
                World world = Bukkit.getWorld(verse.getName());

                List<UUID> teleportedPlayers = new ArrayList<>();

                if (null != world) {
                    // Relocate players!
                    for (Player wp : world.getPlayers()) {

                        World defWorld = Bukkit.getWorld(universim.getUniverseConfig().getDefaultWorldName());

                        // Players are kicked when no default world is loaded or when the world
                        // being rebuilt is itself the default world, since there is nowhere else
                        // to send them.
                        if (null == defWorld || defWorld.getUID().equals(world.getUID())) {
                            wp.kickPlayer("World has been unloaded, no target world found.");
                            continue;
                        }

                        wp.teleport(defWorld.getSpawnLocation());
                        wp.sendMessage("§eYou has been teleported to default world, as your current has been reloaded.");
                        // Only players moved to the default world are remembered; kicked players
                        // are not brought back.
                        teleportedPlayers.add(wp.getUniqueId());

                    }

                    // Unloading world now
                    Bukkit.unloadWorld(world, true);
                }

                // create may return null, so the return trip below is guarded; the verse is still
                // saved and registered either way.
                world = verse.create();

                Bukkit.getServer().broadcastMessage("§aWorld generation has been finished.");

                // All settings are stored under a config section named after the verse, using the
                // keys written here, and saved to disk before the verse is registered.
                universim.getConfig().set(verse.getName() + ".name", verse.getName());
                universim.getConfig().set(verse.getName() + ".type", verse.getType());
                universim.getConfig().set(verse.getName() + ".environment", verse.getEnvironment());
                universim.getConfig().set(verse.getName() + ".diffculty", verse.getDifficulty());
                universim.getConfig().set(verse.getName() + ".monster", verse.getMonster());
                universim.getConfig().set(verse.getName() + ".animals", verse.getAnimals());
                universim.getConfig().set(verse.getName() + ".ambients", verse.getAmbients());
                universim.getConfig().set(verse.getName() + ".pvp", verse.isPvp());
                universim.getConfig().set(verse.getName() + ".storm", verse.isStorm());
                universim.getConfig().set(verse.getName() + ".structures", verse.isStructures());

                universim.saveConfig();
                universim.addVerse(verse);

                if (null != world) {

                    // Players who left the server since being moved return null from
                    // Bukkit.getPlayer and are skipped; the rest go to the new world's spawn.
                    for (UUID tpUUid : teleportedPlayers) {
                        Player tp = Bukkit.getPlayer(tpUUid);

                        if (null == tp) {
                            continue;
                        }

                        tp.teleport(world.getSpawnLocation());
                        tp.sendMessage("§eYou has been teleported to default world, as your current has been reloaded.");
                    }
                }

            break;
        }

        // Resends the inventory so the client shows the real contents after a cancelled click.
        p.updateInventory();
    }

    /**
     * Left click raises the amount by one, right click lowers it by one;
     * shift adds another five in the same direction. Never drops below zero.
     */
    private int calcAmount(int amount, boolean isLeftClick, boolean isShiftClick) {

        // Left click adds one, or six with shift; for example 4 becomes 5, or 10 with shift.
        if (isLeftClick) {
            amount++;

            if (isShiftClick) {
                amount = amount + 5;
            }
        } else {
            // Right click with shift first subtracts five, floored at zero, then the general step
            // below subtracts one more, again floored at zero: 10 becomes 4, and 3 becomes 0.
            if (isShiftClick) {
                amount = Math.max(amount - 5, 0);
            }

            amount = ((amount < 1) ? 0 : amount - 1);
        }

        return amount;
    }
}
