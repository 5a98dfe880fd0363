package dev.strawhats.persist.configuration;

import org.bukkit.plugin.Plugin;

public class PersistenceConfiguration extends AbstractConfiguration implements Configuration {

    /**
     * Create a new configuration representation.
     *
     * @param configurationFile name of the configuration file
     * @param plugin the plugin owning the configuration
     */
    public PersistenceConfiguration(String configurationFile, Plugin plugin) {
        super(configurationFile, plugin);
    }
}
