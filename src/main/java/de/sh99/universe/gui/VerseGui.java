/*
 * Builds a 54-slot inventory that shows a Verse's current settings as items, with a title naming
 * the option and the world. Each item carries its value in the display name and its setting key,
 * one of the KEY_ constants, as a gray lore line, and getValueFromGuiItem reads the display name
 * back. addItem fills the first free slots in this order: world type, environment, difficulty, the
 * three spawn limits, then PvP, storm and structures. Cancel and submit always sit in the last two
 * slots.
 */
package de.sh99.universe.gui;

import de.sh99.universe.Universim;
import de.sh99.universe.entity.Verse;
import de.sh99.universe.gui.option.VerseGuiOption;
import de.sh99.universe.holder.VerseHolder;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Difficulty;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.WorldType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class VerseGui {

    public static final String KEY_ENVIRONMENT = "Environment";

    public static final String KEY_WORLDTYPE = "WorldType";

    public static final String KEY_DIFFICULTY = "Difficulty";

    public static final String KEY_MONSTER = "Monster";

    public static final String KEY_ANIMALS = "Animals";

    public static final String KEY_AMBIENTS = "Ambients";

    public static final String KEY_PVP = "Pvp";

    public static final String KEY_STORM = "Storm";

    public static final String KEY_STRUCTURES = "Structures";

    public static final String KEY_CANCEL = "Cancel";

    public static final String KEY_SUBMIT = "Submit";

    private Inventory inventory;

    private Universim universim;

    public VerseGui(Universim universim, VerseGuiOption option, Verse verse) {

        this.universim = universim;

        // 9*6 gives 54 slots, indices 0 to 53. For MANAGE and a world named "lobby", the title
        // reads "World Manager (manage) #lobby" with color codes.
        this.inventory = Bukkit.createInventory(new VerseHolder(), 9*6, String.format("§7World Manager (§c%s§7) #%s", option.getOption(), verse.getName()));

        // Each valueOf throws IllegalArgumentException for a name that is not a WorldType
        // constant. A valid type other than these four adds no item, so every later item moves one
        // slot to the left.
        if(WorldType.valueOf(verse.getType()).equals(WorldType.NORMAL)) {
            inventory.addItem(createGuiItem("§aNormal", Material.DIRT, KEY_WORLDTYPE));
        }
        if(WorldType.valueOf(verse.getType()).equals(WorldType.LARGE_BIOMES)) {
            inventory.addItem(createGuiItem("§aLarge Biomes", Material.GRASS, KEY_WORLDTYPE));
        }
        if(WorldType.valueOf(verse.getType()).equals(WorldType.AMPLIFIED)) {
            inventory.addItem(createGuiItem("§7Amplified", Material.STONE, KEY_WORLDTYPE));
        }
        if(WorldType.valueOf(verse.getType()).equals(WorldType.FLAT)) {
            inventory.addItem(createGuiItem("§aFlat", Material.PAPER, KEY_WORLDTYPE));
        }

        // Only these three environments produce an item; any other valid constant adds none.
        if(World.Environment.valueOf(verse.getEnvironment()).equals(World.Environment.NORMAL)) {
            inventory.addItem(createGuiItem("§aNormal", Material.GRASS, KEY_ENVIRONMENT));
        }
        if(World.Environment.valueOf(verse.getEnvironment()).equals(World.Environment.NETHER)) {
            inventory.addItem(createGuiItem("§cNether", Material.NETHERRACK, KEY_ENVIRONMENT));
        }
        if(World.Environment.valueOf(verse.getEnvironment()).equals(World.Environment.THE_END)) {
            inventory.addItem(createGuiItem("§eEnd", Material.BEDROCK, KEY_ENVIRONMENT));
        }

        if(Difficulty.valueOf(verse.getDifficulty()).equals(Difficulty.PEACEFUL)) {
            inventory.addItem(createGuiItem("§7Peaceful", Material.BUCKET, KEY_DIFFICULTY));
        }
        if(Difficulty.valueOf(verse.getDifficulty()).equals(Difficulty.EASY)) {
            inventory.addItem(createGuiItem("§aEasy", Material.MILK_BUCKET, KEY_DIFFICULTY));
        }
        if(Difficulty.valueOf(verse.getDifficulty()).equals(Difficulty.NORMAL)) {
            inventory.addItem(createGuiItem("§eNormal", Material.WATER_BUCKET, KEY_DIFFICULTY));
        }
        if(Difficulty.valueOf(verse.getDifficulty()).equals(Difficulty.HARD)) {
            inventory.addItem(createGuiItem("§cHard", Material.LAVA_BUCKET, KEY_DIFFICULTY));
        }

        // Spawn limits appear as plain numbers, for example "§f10" for the default monster limit.
        inventory.addItem(createGuiItem("§f" + verse.getMonster(), Material.ROTTEN_FLESH, KEY_MONSTER));
        inventory.addItem(createGuiItem("§f" + verse.getAnimals(), Material.RABBIT_HIDE, KEY_ANIMALS));
        inventory.addItem(createGuiItem("§f" + verse.getAmbients(), Material.TORCH, KEY_AMBIENTS));

        // PvP, storm and structures each show as on or off, and the material changes with the
        // state.
        if(verse.isPvp()) {
            inventory.addItem(createGuiItem("§aon", Material.DIAMOND_SWORD, KEY_PVP));
        }else {
            inventory.addItem(createGuiItem("§coff", Material.IRON_SWORD, KEY_PVP));
        }

        if(verse.isStorm()) {
            inventory.addItem(createGuiItem("§aon", Material.STRING, KEY_STORM));
        }else {
            inventory.addItem(createGuiItem("§coff", Material.GLASS, KEY_STORM));
        }

        if(verse.isStructures()) {
            inventory.addItem(createGuiItem("§aon", Material.ANVIL, KEY_STRUCTURES));
        }else {
            inventory.addItem(createGuiItem("§coff", Material.TNT, KEY_STRUCTURES));
        }

        // setItem overwrites fixed slots whatever addItem placed there. The addItem calls above
        // add at most nine items, in slots 0 to 8, so they never reach 52 or 53.
        this.inventory.setItem(52,createGuiItem("§cCancel", Material.BARRIER, KEY_CANCEL));
        this.inventory.setItem(53,createGuiItem("§aSubmit", Material.EMERALD, KEY_SUBMIT));
    }

    /**
     * Returns the display name with its color prefix, for example "§f10", so a caller must strip
     * the prefix before parsing. Returns an empty string for a null stack or one without meta.
     */
    public static String getValueFromGuiItem(ItemStack is) {

        if(null == is) {
            return "";
        }
        if(null == is.getItemMeta()) {
            return "";
        }

        ItemMeta im = is.getItemMeta();
        return im.getDisplayName();
    }

    /**
     * Returns null when the material yields no item meta. Otherwise the item's only lore line is
     * "§7" followed by the key.
     */
    public static ItemStack createGuiItem(String name, Material material, String key) {

        ItemStack is = new ItemStack(material, 1);
        ItemMeta im = is.getItemMeta();

        if(null == im) {
            return null;
        }

        im.setDisplayName(name);

        List<String> lore = new ArrayList<>();
        lore.add("§7"+ key);

        im.setLore(lore);
        is.setItemMeta(im);
        return is;
    }

    public Inventory getInventory() {
        return inventory;
    }
}
