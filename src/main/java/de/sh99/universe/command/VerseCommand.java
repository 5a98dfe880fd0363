/*
 * Handles the /verse command and its tab completion. onCommand reads args[0] as an action, checks
 * the matching permission and argument count, and checks that the named world is a top-level key
 * in the plugin's config. It then either acts at once (teleport, load, unload) or builds a
 * VerseGui that is opened for a player sender at the end. Whether a world exists is judged by the
 * config, while whether it is loaded comes from the plugin's verse list and Bukkit's live worlds.
 * Every path returns true, so Bukkit never prints the usage message.
 */
package de.sh99.universe.command;

import de.sh99.universe.Universim;
import de.sh99.universe.entity.Verse;
import de.sh99.universe.gui.VerseGui;
import de.sh99.universe.gui.option.VerseGuiOption;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class VerseCommand implements CommandExecutor, TabCompleter {

    /**
     * Plugin giving access to the config, the verse list and the typed configurations.
     */
    private Universim universim;

    public VerseCommand(Universim universim) {
        this.universim = universim;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // No action given: returns quietly without a message.
        if(args.length <= 0) {
            return true;
        }
        // Lowercased so "JOIN" and "join" match; world names in later arguments are used as typed.
        String action = args[0].toLowerCase();
        // Set only by add and manage; other branches return early or leave it null.
        VerseGui verseGui = null;
        switch(action) {
            case "join":
                // Join needs no permission; the world must be both in the config and currently
                // loaded by Bukkit.
                if(args.length <= 1) {
                    sender.sendMessage("§cYou need to specify a name for the world you want to manage.");
                    return true;
                } else if(!this.universim.getConfig().contains(args[1])) {
                    sender.sendMessage("§cA world with this name does not exist.");
                    return true;
                }
                World jw = Bukkit.getWorld(args[1]);
                if(null == jw) {
                    sender.sendMessage("§cSeems this world is currently not available.");
                    return true;
                } else if(sender instanceof Player) {
                    ((Player) sender).teleport(jw.getSpawnLocation());
                    sender.sendMessage("§aYou has been teleported to target world.");
                    return true;
                } else {
                    sender.sendMessage("§cOnly a player can run this command");
                    return true;
                }
            case "send":
                // Send takes args[1] as a player name and args[2] as a world, so it needs at least
                // three arguments.
                if(!sender.hasPermission(Universim.PERMISSION_VERSE_SEND)) {
                    sender.sendMessage("§cYou do not have permission to do this.");
                    return true;
                } else if(args.length <= 2) {
                    sender.sendMessage("§cYou need to specify name of the player you want to send and the name of the world"
                            + "to send them to.");
                    return true;
                }
                String playerName = args[1];
                String worldname = args[2];

                // getPlayer finds online players only, so offline players get the not-online
                // message.
                Player p = Bukkit.getServer().getPlayer(playerName);
                if (p == null) {
                    sender.sendMessage("§c" + playerName + " is not online.");
                    return true;
                }
                if(!this.universim.getConfig().contains(worldname)) {
                    sender.sendMessage("§cA world with this name does not exist.");
                    return true;
                }
                World w = Bukkit.getWorld(worldname);
                if(null == w) {
                    sender.sendMessage("§cSeems this world is currently not available.");
                    return true;
                }
                // Teleports to the world's spawn location; the confirmation goes to the sender,
                // not to the moved player.
                p.teleport(w.getSpawnLocation());
                sender.sendMessage("§aYou has been teleported to target world.");
                return true;
            case "add":
                if(!sender.hasPermission(Universim.PERMISSION_VERSE_ADD)) {
                    sender.sendMessage("§cYou do not have permission to do this.");
                    return true;
                } else if(args.length <= 1) {
                    sender.sendMessage("§cYou need to specify a name for the world you want to create.");
                    return true;
                } else if(this.universim.getConfig().contains(args[1])) {
                    sender.sendMessage("§cA world with this name does already exist.");
                    return true;
                }
                // The new Verse carries only its name; its settings are chosen in the GUI.
                verseGui = new VerseGui(this.universim, VerseGuiOption.ADD, new Verse(args[1]));
                break;
            case "manage":
                if(!sender.hasPermission(Universim.PERMISSION_VERSE_MANAGE)) {
                    sender.sendMessage("§cYou do not have permission to do this.");
                    return true;
                } else if(args.length <= 1) {
                    sender.sendMessage("§cYou need to specify a name for the world you want to manage.");
                    return true;
                } else if(!this.universim.getConfig().contains(args[1])) {
                    sender.sendMessage("§cA world with this name does not exist.");
                    return true;
                }
                // A loaded verse is edited as it is; otherwise one is rebuilt from its stored
                // section without calling create().
                Verse managedVerse = this.universim.getVerse(args[1]);
                if(null == managedVerse) {
                    // not loaded yet, so build it from the stored configuration
                    managedVerse = new Verse(this.universim.getConfig().getString(args[1] + ".name"));
                    managedVerse.setType(this.universim.getConfig().getString(args[1] + ".type"));
                    managedVerse.setEnvironment(this.universim.getConfig().getString(args[1] + ".environment"));
                    managedVerse.setDifficulty(this.universim.getConfig().getString(args[1] + ".diffculty"));
                    managedVerse.setMonster(this.universim.getConfig().getInt(args[1] + ".monster"));
                    managedVerse.setAnimals(this.universim.getConfig().getInt(args[1] + ".animals"));
                    managedVerse.setAmbients(this.universim.getConfig().getInt(args[1] + ".ambients"));
                    managedVerse.setPvp(this.universim.getConfig().getBoolean(args[1] + ".pvp"));
                    managedVerse.setStorm(this.universim.getConfig().getBoolean(args[1] + ".storm"));
                    managedVerse.setStructures(this.universim.getConfig().getBoolean(args[1] + ".structures"));
                }
                verseGui = new VerseGui(this.universim, VerseGuiOption.MANAGE, managedVerse);
                break;
            case "load":
                if(!sender.hasPermission(Universim.PERMISSION_VERSE_LOAD)) {
                    sender.sendMessage("§cYou do not have permission to do this.");
                    return true;
                } else if(args.length <= 1) {
                    sender.sendMessage("§cYou need to specify a name for the world you want to manage.");
                    return true;
                } else if(!this.universim.getConfig().contains(args[1])) {
                    sender.sendMessage("§cA world with this name does not exist.");
                    return true;
                } else if(null != this.universim.getVerse(args[1])) {
                    sender.sendMessage("§cThis world is already loaded.");
                    return true;
                }
                FileConfiguration config = this.universim.getConfig();
                Verse verse = new Verse(config.getString(args[1] + ".name"));
                verse.setType(config.getString(args[1] + ".type"));
                verse.setEnvironment(config.getString(args[1] + ".environment"));
                verse.setDifficulty(config.getString(args[1] + ".diffculty"));
                verse.setMonster(config.getInt(args[1] + ".monster"));
                verse.setAnimals(config.getInt(args[1] + ".animals"));
                verse.setAmbients(config.getInt(args[1] + ".ambients"));
                verse.setPvp(config.getBoolean(args[1] + ".pvp"));
                verse.setStorm(config.getBoolean(args[1] + ".storm"));
                verse.setStructures(config.getBoolean(args[1] + ".structures"));
                Bukkit.getServer().broadcastMessage("§7An existing world is loading right now...");
                // create() runs between the two broadcasts, then addVerse puts the verse in the
                // list, replacing any of the same name.
                verse.create();
                this.universim.addVerse(verse);
                Bukkit.getServer().broadcastMessage("§aWorld has been loaded successfully.");
                return true;
            case "unload":
                if(!sender.hasPermission(Universim.PERMISSION_VERSE_UNLOAD)) {
                    sender.sendMessage("§cYou do not have permission to do this.");
                    return true;
                } else if(args.length <= 1) {
                    sender.sendMessage("§cYou need to specify a name for the world you want to manage.");
                    return true;
                } else if(!this.universim.getConfig().contains(args[1])) {
                    sender.sendMessage("§cA world with this name does not exist.");
                    return true;
                }
                // Unload requires the verse to be in the plugin's list and its world to be loaded
                // in Bukkit.
                Verse lVerse = this.universim.getVerse(args[1]);
                if(null == lVerse) {
                    sender.sendMessage("§cThis world is not provided.");
                    return true;
                }
                World uw = Bukkit.getWorld(lVerse.getName());
                if(null == uw) {
                    sender.sendMessage("§cA world with this name does not exist.");
                    return true;
                }
                // The second argument true saves the world before unloading; on failure the verse
                // stays in the list.
                if(!Bukkit.unloadWorld(uw, true)) {
                    sender.sendMessage("§cThis world could not be unloaded.");
                    return true;
                }
                // Removes from the live list returned by getVerses; the config section stays, so
                // the world can be loaded again later.
                this.universim.getVerses().remove(lVerse);
                Bukkit.getServer().broadcastMessage("§cWorld has been unloaded.");
                // The break leads to the shared tail, where verseGui is null and the method
                // returns true.
                break;
        }

        // Reached by add, manage, unload and any unknown action; only add and manage have set a
        // GUI.
        if(null == verseGui) return true;
        // Console senders get neither a GUI nor a message.
        if(sender instanceof Player) {
            ((Player)sender).openInventory(verseGui.getInventory());
        }
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> completions = new ArrayList<>();
        // Non-player senders get no suggestions.
        if(!(sender instanceof Player)) {
            return completions;
        }
        // For the first argument, join is always offered and the other actions only to operators
        // or senders with the node set; unlike the hasPermission checks in onCommand,
        // isPermissionSet asks only whether the node is set.
        if(args.length <= 1) {
            completions.add("join");
            if(sender.isOp() || sender.isPermissionSet(Universim.PERMISSION_VERSE_ADD)){
                completions.add("add");
            }
            if(sender.isOp() || sender.isPermissionSet(Universim.PERMISSION_VERSE_MANAGE)){
                completions.add("manage");
            }
            if(sender.isOp() || sender.isPermissionSet(Universim.PERMISSION_VERSE_LOAD)){
                completions.add("load");
            }
            if(sender.isOp() || sender.isPermissionSet(Universim.PERMISSION_VERSE_UNLOAD)){
                completions.add("unload");
            }
            return completions;
        } else if(args.length <= 2) {
            completions.add(this.universim.getUniverseConfig().getDefaultWorldName());
            FileConfiguration config = this.universim.getConfig();
            ConfigurationSection section = config.getConfigurationSection("");
            for(String key : section.getKeys(false)) {
                completions.add(config.getString(key + ".name"));
            }
        }
        // Third and later arguments get an empty list.
        return completions;
    }
}
