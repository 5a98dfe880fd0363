package de.sh99.universe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.Difficulty;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.WorldType;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UniversimTest {

    /**
     * JUnit injects a new empty folder for each test, so the plugins/Universim files written by
     * one test never reach another.
     */
    @TempDir
    File folder;

    private Server server;

    private Universim universim;

    private Player steve;

    /**
     * The server comes first because its constructor registers itself with Bukkit and creates the
     * default world "world", which the plug-in needs on enable. Steve is made operator so that the
     * permission-gated subcommands go through.
     */
    private void start() throws Exception {
        this.server = new Server(this.folder);
        this.universim = (Universim) this.server.loadPlugin();
        this.steve = this.server.join("Steve");
        this.steve.setOp(true);
    }

    /**
     * Returns the most recent message; a sender with no messages makes the index -1 and throws.
     */
    private String last(CommandSender sender) {
        return sender.getMessages().get(sender.getMessages().size() - 1);
    }

    /**
     * The world manager fills the top inventory of the open view, so this reads a setting's shown
     * value, such as "§aFlat".
     */
    private String slot(int slot) {
        return this.steve.getOpenInventory().getTopInventory().getItem(slot).getItemMeta().getDisplayName();
    }

    /**
     * Each listed slot gets one plain left click, which steps that setting once, and slot 53 is
     * the Submit button. For example, add("Mars", 0, 1, 2, 6) yields Flat, Nether, Hard and slot 6
     * off, as the manage test reads back.
     */
    private void add(String name, int... clicks) {
        this.server.dispatchCommand(this.steve, "/verse add " + name);
        for (int slot : clicks) {
            this.server.click(this.steve, slot, false, false);
        }
        this.server.click(this.steve, 53, false, false);
    }

    @Test
    void enablesThroughPluginYmlAndStoresTheDefaultWorld() throws Exception {
        this.start();
        File data = new File(this.folder, "plugins/Universim");
        // These are the files the plug-in writes into its data folder on enable.
        for (String file : Arrays.asList("persist.yml", "universe.yml", "translation.yml", "config.yml")) {
            assertTrue(new File(data, file).exists(), file);
        }
        String config = new String(Files.readAllBytes(new File(data, "config.yml").toPath()), StandardCharsets.UTF_8);
        // The default world's settings are stored under these keys; the submit test reads the same
        // keys under a world's name, such as "Mars.diffculty".
        for (String line : Arrays.asList("world:", "name: world", "type: NORMAL", "environment: NORMAL",
                "diffculty: NORMAL", "monster: 70", "animals: 10", "ambients: 15", "pvp: true", "storm: false",
                "structures: true")) {
            assertTrue(config.contains(line), line);
        }
        // Getting the plug-in's own reply, not "Unknown command.", proves that the command is
        // registered and the plug-in enabled.
        this.server.dispatchCommand(this.steve, "/verse join");
        assertEquals("§cYou need to specify a name for the world you want to manage.", this.last(this.steve));
    }

    @Test
    void disablesItselfWhenTheDefaultWorldIsMissing() throws Exception {
        // universe.yml is written before start so the configuration finds it and does not copy its
        // resource; it names a world the server lacks.
        File data = new File(this.folder, "plugins/Universim");
        data.mkdirs();
        Files.write(new File(data, "universe.yml").toPath(), "default-world: Nowhere\n".getBytes(StandardCharsets.UTF_8));
        this.start();
        assertFalse(this.universim.isEnabled());
        // The server skips disabled plug-ins when looking up a command, so dispatch returns false.
        assertFalse(this.server.dispatchCommand(this.steve, "/verse join world"));
    }

    @Test
    void joinTeleportsToAStoredLoadedWorld() throws Exception {
        this.start();
        this.add("Mars");
        this.server.dispatchCommand(this.steve, "/verse join Mars");
        assertEquals(this.server.getWorld("Mars"), this.steve.getLocation().getWorld());
        this.server.dispatchCommand(this.steve, "/verse join Venus");
        assertEquals("§cA world with this name does not exist.", this.last(this.steve));
        // Unloading keeps the world stored, so joining it now reports "not available" rather than
        // "does not exist".
        this.server.dispatchCommand(this.steve, "/verse unload Mars");
        this.server.dispatchCommand(this.steve, "/verse join Mars");
        assertEquals("§cSeems this world is currently not available.", this.last(this.steve));
        // The console may type without a leading slash; it is refused because it is not a player.
        this.server.dispatchCommand(this.server.getConsoleSender(), "verse join world");
        assertEquals("§cOnly a player can run this command", this.last(this.server.getConsoleSender()));
    }

    @Test
    void sendTeleportsAnotherPlayer() throws Exception {
        this.start();
        this.add("Mars");
        CommandSender console = this.server.getConsoleSender();
        this.server.dispatchCommand(console, "verse send Steve Mars");
        assertEquals(this.server.getWorld("Mars"), this.steve.getLocation().getWorld());
        // With the world argument missing, the plug-in asks for the player's name and world.
        this.server.dispatchCommand(console, "verse send Steve");
        assertTrue(this.last(console).startsWith("§cYou need to specify name of the player"));
        this.server.dispatchCommand(console, "verse send Alex Mars");
        assertEquals("§cAlex is not online.", this.last(console));
        this.server.dispatchCommand(console, "verse send Steve Venus");
        assertEquals("§cA world with this name does not exist.", this.last(console));
        this.server.dispatchCommand(console, "verse unload Mars");
        this.server.dispatchCommand(console, "verse send Steve Mars");
        assertEquals("§cSeems this world is currently not available.", this.last(console));
    }

    @Test
    void addOpensTheWorldManagerWithDefaults() throws Exception {
        this.start();
        this.server.dispatchCommand(this.steve, "/verse add Mars");
        assertEquals("§7World Manager (§cadd§7) #Mars", this.steve.getOpenInventory().getTitle());
        // Slots 0 to 8 hold type, environment, difficulty, three numbers and three on/off
        // switches, in the order the click test steps them.
        List<String> names = Arrays.asList("§aNormal", "§aNormal", "§eNormal", "§f10", "§f20", "§f5", "§aon", "§aon", "§aon");
        for (int slot = 0; slot < names.size(); slot++) {
            assertEquals(names.get(slot), this.slot(slot));
        }
        assertEquals("§cCancel", this.slot(52));
        assertEquals("§aSubmit", this.slot(53));
        // Once the manager is closed the title is "Inventory", so the unchanged title below shows
        // that adding an existing name opens no manager.
        this.steve.closeInventory();
        this.server.dispatchCommand(this.steve, "/verse add world");
        assertEquals("§cA world with this name does already exist.", this.last(this.steve));
        assertEquals("Inventory", this.steve.getOpenInventory().getTitle());
    }

    @Test
    void manageShowsTheStoredSettingsOfListedAndUnloadedWorlds() throws Exception {
        this.start();
        // Managing works for a world that is unloaded but stored: the values come from the stored
        // settings, not from a loaded world.
        this.add("Mars", 0, 1, 2, 6);
        for (String command : Arrays.asList("/verse manage Mars", "/verse unload Mars", "/verse manage Mars")) {
            this.server.dispatchCommand(this.steve, command);
        }
        assertEquals("§7World Manager (§cmanage§7) #Mars", this.steve.getOpenInventory().getTitle());
        assertEquals("§aFlat", this.slot(0));
        assertEquals("§cNether", this.slot(1));
        assertEquals("§cHard", this.slot(2));
        assertEquals("§coff", this.slot(6));
    }

    @Test
    void clicksChangeTheWorldManagerSettings() throws Exception {
        this.start();
        // With no manager open, the plug-in leaves clicks alone.
        assertFalse(this.server.click(this.steve, 0, false, false).isCancelled());
        ItemStack dirt = new ItemStack(Material.DIRT, 1);
        this.steve.getInventory().setItem(0, dirt);
        this.server.dispatchCommand(this.steve, "/verse add Mars");
        // The top inventory has 54 slots (0 to 53), so slot 54 is the first slot of Steve's own
        // inventory. A plain click there goes through, but a shift-click is cancelled, so the dirt
        // is not moved into the manager.
        assertFalse(this.server.click(this.steve, 54, false, false).isCancelled());
        assertTrue(this.server.click(this.steve, 54, false, true).isCancelled());
        assertEquals(dirt, this.steve.getInventory().getItem(0));
        // Four clicks cycle the type back to Normal: Flat, Large Biomes, Amplified, Normal.
        for (String type : Arrays.asList("§aFlat", "§aLarge Biomes", "§7Amplified", "§aNormal")) {
            this.server.click(this.steve, 0, false, false);
            assertEquals(type, this.slot(0));
        }
        for (String environment : Arrays.asList("§cNether", "§eEnd", "§aNormal")) {
            this.server.click(this.steve, 1, false, false);
            assertEquals(environment, this.slot(1));
        }
        // Difficulty starts at Normal and cycles through Hard, Peaceful and Easy back to Normal.
        for (String difficulty : Arrays.asList("§cHard", "§7Peaceful", "§aEasy", "§eNormal")) {
            this.server.click(this.steve, 2, false, false);
            assertEquals(difficulty, this.slot(2));
        }
        // As observed here, a plain left click raises 10 to 11 and a shift-left click raises 20 to
        // 26. A shift-right click takes 5 down to 0.
        this.server.click(this.steve, 3, false, false);
        this.server.click(this.steve, 4, false, true);
        this.server.click(this.steve, 5, true, true);
        assertEquals(Arrays.asList("§f11", "§f26", "§f0"), Arrays.asList(this.slot(3), this.slot(4), this.slot(5)));
        // Each switch starts on; one click turns it off and a second turns it back on.
        for (int slot = 6; slot <= 8; slot++) {
            this.server.click(this.steve, slot, false, false);
            assertEquals("§coff", this.slot(slot));
        }
        this.server.click(this.steve, 8, false, false);
        assertEquals("§aon", this.slot(8));
        // Drags inside the manager are always cancelled.
        assertTrue(this.server.drag(this.steve).isCancelled());
        // Cancel (slot 52) closes the manager without creating the world.
        this.server.click(this.steve, 52, false, false);
        assertEquals("Inventory", this.steve.getOpenInventory().getTitle());

        // For an existing loaded world, clicks on type and environment leave both at Normal.
        this.server.dispatchCommand(this.steve, "/verse manage world");
        this.server.click(this.steve, 0, false, false);
        this.server.click(this.steve, 1, false, false);
        assertEquals(Arrays.asList("§aNormal", "§aNormal"), Arrays.asList(this.slot(0), this.slot(1)));
    }

    @Test
    void submitCreatesStoresAndListsTheWorld() throws Exception {
        this.start();
        // The clicks give Flat, Nether, Hard and a monster limit of 11, and they switch off the
        // three switches in slots 6 to 8. These match the pvp, storm and structures asserts below.
        this.add("Mars", 0, 1, 2, 3, 6, 7, 8);
        World mars = this.server.getWorld("Mars");
        assertEquals(World.Environment.NETHER, mars.getEnvironment());
        assertEquals(WorldType.FLAT, mars.getWorldType());
        assertEquals(Difficulty.HARD, mars.getDifficulty());
        assertEquals(11, mars.getMonsterSpawnLimit());
        assertFalse(mars.getPVP() || mars.hasStorm() || mars.canGenerateStructures());
        // Each submitted world is stored under its name in the plug-in's config.
        assertEquals("HARD", this.universim.getConfig().getString("Mars.diffculty"));
        assertFalse(this.universim.getConfig().getBoolean("Mars.pvp"));
        assertNotNull(this.universim.getVerse("Mars"));

        // Alex stands in Mars when it is recreated, and the test checks that he ends up in the new
        // world.
        Player alex = this.server.join("Alex");
        this.server.dispatchCommand(this.server.getConsoleSender(), "verse send Alex Mars");
        this.server.dispatchCommand(this.steve, "/verse manage Mars");
        // A shift-left click again adds 6, so the stored limit 11 becomes 17.
        this.server.click(this.steve, 3, false, true);
        this.server.click(this.steve, 53, false, false);
        World recreated = this.server.getWorld("Mars");
        // This is an identity check: resubmitting replaces the world object rather than changing
        // the old one.
        assertTrue(recreated != mars);
        assertEquals(17, recreated.getMonsterSpawnLimit());
        assertEquals(Collections.singletonList(alex), recreated.getPlayers());
        assertEquals(17, this.universim.getConfig().getInt("Mars.monster"));
    }

    @Test
    void loadAndUnloadSwitchAStoredWorld() throws Exception {
        this.start();
        this.add("Mars");
        this.server.dispatchCommand(this.steve, "/verse load Mars");
        assertEquals("§cThis world is already loaded.", this.last(this.steve));
        this.server.dispatchCommand(this.steve, "/verse unload Mars");
        assertNull(this.server.getWorld("Mars"));
        this.server.dispatchCommand(this.steve, "/verse unload Mars");
        assertEquals("§cThis world is not provided.", this.last(this.steve));
        this.server.dispatchCommand(this.steve, "/verse load Mars");
        assertEquals("§aWorld has been loaded successfully.", this.last(this.steve));
        assertNotNull(this.server.getWorld("Mars"));
        assertNotNull(this.universim.getVerse("Mars"));
        int listed = this.universim.getVerses().size();
        // The server never unloads its default world, so the plug-in reports failure and keeps its
        // list of worlds unchanged.
        this.server.dispatchCommand(this.steve, "/verse unload world");
        assertEquals("§cThis world could not be unloaded.", this.last(this.steve));
        assertEquals(listed, this.universim.getVerses().size());
    }

    @Test
    void subcommandsOtherThanJoinNeedTheirPermission() throws Exception {
        this.start();
        this.add("Mars");
        Player alex = this.server.join("Alex");
        // Alex is not an operator, so every subcommand but join is refused and no manager opens.
        for (String command : Arrays.asList("add Venus", "manage Mars", "load Mars", "unload Mars", "send Steve Mars")) {
            this.server.dispatchCommand(alex, "/verse " + command);
            assertEquals("§cYou do not have permission to do this.", this.last(alex));
        }
        assertEquals("Inventory", alex.getOpenInventory().getTitle());
        // One permission enables only its own subcommand.
        alex.setPermission(Universim.PERMISSION_VERSE_UNLOAD);
        this.server.dispatchCommand(alex, "/verse unload Mars");
        assertNull(this.server.getWorld("Mars"));
    }

    @Test
    void tabCompletesWhatTheSenderMayUse() throws Exception {
        this.start();
        this.add("Mars");
        // Completion lists only the subcommands given here; send is not among them even for an
        // operator player.
        assertEquals(Arrays.asList("join", "add", "manage", "load", "unload"), this.server.tabComplete(this.steve, "verse "));
        // World names are listed as the plug-in gives them, the duplicate "world" included.
        assertEquals(Arrays.asList("world", "world", "Mars"), this.server.tabComplete(this.steve, "verse join "));
        Player alex = this.server.join("Alex");
        alex.setPermission(Universim.PERMISSION_VERSE_LOAD);
        assertEquals(Arrays.asList("join", "load"), this.server.tabComplete(alex, "verse "));
        // The console gets no subcommands at all.
        assertTrue(this.server.tabComplete(this.server.getConsoleSender(), "verse ").isEmpty());
    }
}
