// Stand-in for the Bukkit API: a plug-in that the server creates from the main class in plugin.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

    private Server server;

    private String name;

    private File dataFolder;

    private Map<String, PluginCommand> commands;

    private FileConfiguration config;

    private boolean enabled;

    /**
     * Called by the server once it has created the plug-in, before enabling it.
     */
    public void init(Server server, String name, File dataFolder, Map<String, PluginCommand> commands) {
        this.server = server;
        this.name = name;
        this.dataFolder = dataFolder;
        this.commands = commands;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Enables or disables the plug-in, running onEnable or onDisable when that changes.
     *
     * @param enabled boolean
     */
    public void setEnabled(boolean enabled) {
        if (this.enabled == enabled) {
            return;
        }
        this.enabled = enabled;
        if (enabled) {
            this.onEnable();
        } else {
            this.onDisable();
        }
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public File getDataFolder() {
        return this.dataFolder;
    }

    public Server getServer() {
        return this.server;
    }

    public PluginCommand getCommand(String name) {
        return this.commands.get(name);
    }

    /**
     * Gives config.yml of the data folder, read on the first call.
     *
     * @return FileConfiguration
     */
    public FileConfiguration getConfig() {
        if (null == this.config) {
            this.config = new YamlConfiguration();
            // Read errors throw here; Bukkit logs them, keeps an empty configuration and adds
            // defaults from the jar's config.yml.
            try {
                this.config.load(new File(this.dataFolder, "config.yml"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            } catch (InvalidConfigurationException e) {
                throw new IllegalArgumentException(e);
            }
        }
        return this.config;
    }

    /**
     * Writes the configuration to config.yml of the data folder.
     */
    public void saveConfig() {
        try {
            this.getConfig().save(new File(this.dataFolder, "config.yml"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
