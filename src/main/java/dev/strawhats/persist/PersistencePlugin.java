package dev.strawhats.persist;

import org.bukkit.plugin.java.JavaPlugin;

public interface PersistencePlugin {

    /**
     * Tell whether the plugin needs an SQL connection.
     *
     * @return boolean
     */
    boolean needSql();

    /**
     * Register the plugin's configurations with addConfig.
     */
    void configDeclarations();

    /**
     * Get the plugin itself.
     *
     * @return JavaPlugin
     */
    JavaPlugin definePlugin();
}
