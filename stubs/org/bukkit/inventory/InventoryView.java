// Stand-in for the Bukkit API: the inventory a player has open above their own, and its title.
package org.bukkit.inventory;

public class InventoryView {

    private final Inventory topInventory;

    private final Inventory bottomInventory;

    public InventoryView(Inventory topInventory, Inventory bottomInventory) {
        this.topInventory = topInventory;
        this.bottomInventory = bottomInventory;
    }

    public Inventory getTopInventory() {
        return this.topInventory;
    }

    /**
     * Can be null, unlike Bukkit.
     */
    public Inventory getBottomInventory() {
        return this.bottomInventory;
    }

    public String getTitle() {
        return this.topInventory.getTitle();
    }
}
