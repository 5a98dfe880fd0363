package de.sh99.universe.configuration;

import dev.strawhats.persist.configuration.AbstractConfiguration;
import dev.strawhats.persist.configuration.Configuration;

import org.bukkit.plugin.Plugin;

public class UniverseConfiguration extends AbstractConfiguration implements Configuration {

    /**
     * Create a new configuration representation.
     *
     * @param configurationFile name of the configuration file
     * @param plugin the plugin owning the configuration
     */
    public UniverseConfiguration(String configurationFile, Plugin plugin) {
        super(configurationFile, plugin);
    }

    /**
     * Get the name of the default world, where players go while their world is recreated.
     *
     * @return String
     */
    public String getDefaultWorldName() {
        return this.getConfiguration().getString("default-world");
    }
}
