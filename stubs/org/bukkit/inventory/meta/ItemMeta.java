// Stand-in for the Bukkit API: an item's display name and lore.
package org.bukkit.inventory.meta;

import java.util.List;

/**
 * Bukkit has an interface here; this stub is a plain class.
 */
public class ItemMeta {

    private String displayName;

    private List<String> lore;

    public boolean hasDisplayName() {
        return null != this.displayName;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public List<String> getLore() {
        return this.lore;
    }

    public void setLore(List<String> lore) {
        this.lore = lore;
    }
}
