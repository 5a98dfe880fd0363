package dev.strawhats.persist;

import dev.strawhats.persist.configuration.Configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class PersistenceJavaPlugin extends JavaPlugin {

    private final Map<Class<?>, Configuration> configs = new LinkedHashMap<>();

    private final List<String> supportedVersions = new ArrayList<>();

    /**
     * Let the plugin declare its configurations and versions, then enable it:
     * the unversioned part always, the versioned part on a supported Minecraft version only.
     */
    @Override
    public void onEnable() {
        if (this instanceof PersistencePlugin) {
            ((PersistencePlugin) this).configDeclarations();
        }
        if (this instanceof VersionedPlugin) {
            VersionedPlugin plugin = (VersionedPlugin) this;
            plugin.versionDeclarations();
            plugin.onUnversionedEnable();
            if (this.isSupportedVersion()) {
                plugin.onVersionedEnable();
            }
        }
    }

    private boolean isSupportedVersion() {
        String version = Bukkit.getBukkitVersion().split("-")[0];
        for (String supported : this.supportedVersions) {
            if (version.equals(supported) || version.startsWith(supported + ".")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Register a configuration.
     *
     * @param config Configuration
     */
    public void addConfig(Configuration config) {
        this.configs.put(config.getClass(), config);
    }

    /**
     * Get the registered configuration of the given class.
     *
     * @param type the configuration's class
     * @return Configuration or null if none is registered
     */
    public Configuration getConfig(Class<?> type) {
        return this.configs.get(type);
    }

    /**
     * Declare a supported Minecraft version, such as "1.16".
     *
     * @param version String
     */
    public void addSupportedVersion(String version) {
        this.supportedVersions.add(version);
    }
}
