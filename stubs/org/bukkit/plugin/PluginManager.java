// Stand-in for the Bukkit API: the server's plug-ins and their event listeners.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

    private final List<JavaPlugin> plugins = new ArrayList<>();

    private final Map<Listener, Plugin> listeners = new LinkedHashMap<>();

    public List<JavaPlugin> getPlugins() {
        return this.plugins;
    }

    /**
     * Adds the plug-in to the server and enables it.
     *
     * @param plugin JavaPlugin
     */
    public void enablePlugin(JavaPlugin plugin) {
        this.plugins.add(plugin);
        plugin.setEnabled(true);
    }

    /**
     * Disables the plug-in: its commands and listeners get nothing more.
     *
     * @param plugin Plugin
     */
    public void disablePlugin(Plugin plugin) {
        ((JavaPlugin) plugin).setEnabled(false);
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        this.listeners.put(listener, plugin);
    }

    /**
     * Hands the event to each @EventHandler method of an enabled plug-in's listener
     * whose parameter takes its type.
     *
     * @param event Object
     */
    public void callEvent(Object event) {
        for (Map.Entry<Listener, Plugin> entry : new ArrayList<>(this.listeners.entrySet())) {
            if (!entry.getValue().isEnabled()) {
                continue;
            }
            for (Method method : entry.getKey().getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && 1 == method.getParameterCount()
                        && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(entry.getKey(), event);
                    } catch (InvocationTargetException e) {
                        throw new IllegalStateException(e.getCause());
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
