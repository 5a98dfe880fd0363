// Stand-in for the Bukkit API: the kind of terrain a world is generated with.
package org.bukkit;

public enum WorldType {
    NORMAL, FLAT, LARGE_BIOMES, AMPLIFIED
}
