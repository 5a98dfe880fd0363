package de.sh99.universe.configuration;

import dev.strawhats.persist.configuration.AbstractConfiguration;
import dev.strawhats.persist.configuration.Configuration;

import org.bukkit.plugin.Plugin;

/**
 * Configuration read from the named file of the owning plugin. All behaviour is inherited from
 * AbstractConfiguration.
 */
public class TranslationConfiguration extends AbstractConfiguration implements Configuration {

    /**
     * Create a new configuration representation.
     *
     * @param configurationFile name of the configuration file
     * @param plugin the plugin owning the configuration
     */
    public TranslationConfiguration(String configurationFile, Plugin plugin) {
        super(configurationFile, plugin);
    }
}
