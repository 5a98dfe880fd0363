// Stand-in for the Bukkit API: the file configuration that can be made, kept as YAML.
package org.bukkit.configuration.file;

public class YamlConfiguration extends FileConfiguration {
}
