// Stand-in for the Bukkit API: the inventory a player has open, and its title.
package org.bukkit.inventory;

public class InventoryView {

    private final Inventory topInventory;

    public InventoryView(Inventory topInventory) {
        this.topInventory = topInventory;
    }

    public Inventory getTopInventory() {
        return this.topInventory;
    }

    public String getTitle() {
        return this.topInventory.getTitle();
    }
}
