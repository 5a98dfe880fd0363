// Stand-in for the Bukkit API: values under dotted paths such as "Mars.pvp".
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {

    protected final Map<String, Object> values;

    public ConfigurationSection(Map<String, Object> values) {
        this.values = values;
    }

    /**
     * Gives the value under the dotted path.
     *
     * @return Object or null if there is none
     */
    public Object get(String path) {
        Object value = this.values;
        for (String key : path.split("\\.")) {
            if (!(value instanceof Map)) {
                return null;
            }
            value = ((Map<?, ?>) value).get(key);
        }
        return value;
    }

    /**
     * Sets the value under the dotted path, making the sections on the way.
     */
    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        Map<String, Object> section = this.values;
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            if (!(section.get(keys[i]) instanceof Map)) {
                section.put(keys[i], new LinkedHashMap<String, Object>());
            }
            section = (Map<String, Object>) section.get(keys[i]);
        }
        section.put(keys[keys.length - 1], value);
    }

    public boolean contains(String path) {
        return null != this.get(path);
    }

    public String getString(String path) {
        Object value = this.get(path);
        return null == value ? null : value.toString();
    }

    public int getInt(String path) {
        Object value = this.get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(this.get(path));
    }

    /**
     * Gives the keys of this section.
     *
     * @param deep only the top level is given
     */
    public Set<String> getKeys(boolean deep) {
        return new LinkedHashSet<>(this.values.keySet());
    }

    /**
     * Gives the section under the path; "" gives this section itself.
     *
     * @return ConfigurationSection or null if the path holds none
     */
    @SuppressWarnings("unchecked")
    public ConfigurationSection getConfigurationSection(String path) {
        if (path.isEmpty()) {
            return this;
        }
        Object value = this.get(path);
        return value instanceof Map ? new ConfigurationSection((Map<String, Object>) value) : null;
    }
}
