// Stand-in for the Bukkit API: when a handler runs among others.
package org.bukkit.event;

public enum EventPriority {
    /**
     * Only NORMAL here; Bukkit also has LOWEST, LOW, HIGH, HIGHEST and MONITOR.
     */
    NORMAL
}
