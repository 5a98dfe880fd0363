// Stand-in for a Minecraft server: it keeps the worlds and players, loads the plug-in that plugin.yml
// names, and hands typed commands, tab completion and inventory clicks on to it.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

    private final File folder;

    private final Map<String, World> worlds = new LinkedHashMap<>();

    private final Map<String, Player> players = new LinkedHashMap<>();

    private final PluginManager pluginManager = new PluginManager();

    private final CommandSender console = new CommandSender("CONSOLE");

    private final World defaultWorld;

    /**
     * Starts a server in the given folder with its default world "world".
     *
     * @param folder File
     */
    public Server(File folder) {
        this.folder = folder;
        this.console.setOp(true);
        Bukkit.setServer(this);
        this.defaultWorld = new WorldCreator("world").createWorld();
    }

    /**
     * A fixed string here; Bukkit reports the version of the running server.
     */
    public String getBukkitVersion() {
        return "1.16.5-R0.1-SNAPSHOT";
    }

    public PluginManager getPluginManager() {
        return this.pluginManager;
    }

    public CommandSender getConsoleSender() {
        return this.console;
    }

    public World getWorld(String name) {
        return this.worlds.get(name);
    }

    void addWorld(World world) {
        this.worlds.put(world.getName(), world);
    }

    /**
     * Unloads a world; the default world is never unloaded.
     *
     * @return whether the world was unloaded
     */
    public boolean unloadWorld(World world, boolean save) {
        // Players standing in the world do not stop the unload and save is ignored here, unlike
        // Bukkit, which refuses while the world holds players.
        return world != this.defaultWorld && this.worlds.remove(world.getName(), world);
    }

    public Collection<Player> getOnlinePlayers() {
        return this.players.values();
    }

    public Player getPlayer(String name) {
        return this.players.get(name);
    }

    /**
     * Finds an online player by the unique id.
     *
     * @return Player or null
     */
    public Player getPlayer(UUID uniqueId) {
        for (Player player : this.players.values()) {
            if (player.getUniqueId().equals(uniqueId)) {
                return player;
            }
        }
        return null;
    }

    /**
     * Sends a message to every player and the console.
     *
     * @return the number of players reached
     */
    public int broadcastMessage(String message) {
        for (Player player : this.players.values()) {
            player.sendMessage(message);
        }
        this.console.sendMessage(message);
        return this.players.size();
    }

    /**
     * Connects a player, who stands at the default world's spawn.
     *
     * @return Player
     */
    public Player join(String name) {
        Player player = new Player(name);
        player.teleport(this.defaultWorld.getSpawnLocation());
        this.players.put(name, player);
        return player;
    }

    /**
     * Reads plugin.yml from the class path, creates the main class that it names and enables it.
     *
     * @return JavaPlugin
     */
    public JavaPlugin loadPlugin() throws IOException, InvalidConfigurationException, ReflectiveOperationException {
        FileConfiguration description = new YamlConfiguration();
        try (Reader reader = new InputStreamReader(Server.class.getResourceAsStream("/plugin.yml"), StandardCharsets.UTF_8)) {
            description.load(reader);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getString("main")).getConstructor().newInstance();
        Map<String, PluginCommand> commands = new LinkedHashMap<>();
        for (String name : description.getConfigurationSection("commands").getKeys(false)) {
            commands.put(name, new PluginCommand());
        }
        String name = description.getString("name");
        plugin.init(this, name, new File(this.folder, "plugins/" + name), commands);
        this.pluginManager.enablePlugin(plugin);
        return plugin;
    }

    private PluginCommand getCommand(String label) {
        for (JavaPlugin plugin : this.pluginManager.getPlugins()) {
            if (plugin.isEnabled() && null != plugin.getCommand(label)) {
                return plugin.getCommand(label);
            }
        }
        return null;
    }

    /**
     * Runs a typed command line, such as "/verse join world", for the sender.
     *
     * @return whether an enabled plug-in took the command
     */
    public boolean dispatchCommand(CommandSender sender, String line) {
        // A leading slash is stripped here; Bukkit's dispatchCommand takes the line without it and
        // would not find "/verse".
        String[] words = line.trim().replaceFirst("^/", "").split(" +");
        PluginCommand command = this.getCommand(words[0]);
        if (null == command) {
            sender.sendMessage("Unknown command.");
            return false;
        }
        command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        return true;
    }

    /**
     * Completes a partial command line, such as "verse join ".
     *
     * @return List<String>
     */
    public List<String> tabComplete(CommandSender sender, String line) {
        String[] words = line.replaceFirst("^/", "").split(" ", -1);
        PluginCommand command = this.getCommand(words[0]);
        if (null == command) {
            return new ArrayList<>();
        }
        return command.tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /**
     * Lets the player click a slot of the open view, counted across its top and then its bottom inventory,
     * and fires the event; a shift-click that goes through moves the item into the other inventory.
     *
     * @return InventoryClickEvent
     */
    public InventoryClickEvent click(Player player, int slot, boolean rightClick, boolean shiftClick) {
        InventoryClickEvent event = new InventoryClickEvent(player, slot, rightClick, shiftClick);
        this.pluginManager.callEvent(event);
        Inventory from = event.getClickedInventory();
        Inventory to = from == event.getInventory() ? event.getView().getBottomInventory() : event.getInventory();
        if (!event.isCancelled() && shiftClick && null != to && null != event.getCurrentItem()) {
            for (int free = 0; free < to.getSize(); free++) {
                if (null == to.getItem(free)) {
                    to.setItem(free, event.getCurrentItem());
                    from.setItem(event.getSlot(), null);
                    break;
                }
            }
        }
        return event;
    }

    /**
     * Lets the player drag across the open inventory and fires the event.
     *
     * @return InventoryDragEvent
     */
    public InventoryDragEvent drag(Player player) {
        InventoryDragEvent event = new InventoryDragEvent(player.getOpenInventory());
        this.pluginManager.callEvent(event);
        return event;
    }
}
