package dev.strawhats.persist.configuration;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class AbstractConfiguration {

    private final FileConfiguration configuration = new YamlConfiguration();

    /**
     * Read the configuration file in the plugin's data folder, first copying it
     * there from the plugin's resource of the same name if it is not there yet.
     *
     * @param configurationFile name of the configuration file, such as "/universe.yml"
     * @param plugin the plugin owning the configuration
     */
    public AbstractConfiguration(String configurationFile, Plugin plugin) {
        // A leading slash, as in "/universe.yml", still resolves under the data folder, and
        // getResourceAsStream reads it from the class-path root, so one name serves both.
        File file = new File(plugin.getDataFolder(), configurationFile);
        try {
            // An existing file is never overwritten, so edits made in the data folder are kept.
            if (!file.exists()) {
                // Files.copy creates no parent folders, so the data folder must exist first.
                file.getParentFile().mkdirs();
                try (InputStream resource = plugin.getClass().getResourceAsStream(configurationFile)) {
                    Files.copy(resource, file.toPath());
                }
            }
            this.configuration.load(file);
        } catch (IOException e) {
            // Checked exceptions are rethrown unchecked, so the constructor declares none.
            throw new UncheckedIOException(e);
        } catch (InvalidConfigurationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Get the values read from the configuration file.
     *
     * @return FileConfiguration
     */
    public FileConfiguration getConfiguration() {
        return this.configuration;
    }
}
