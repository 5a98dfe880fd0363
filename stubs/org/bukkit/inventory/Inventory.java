// Stand-in for the Bukkit API: a row of item slots with a holder and a title.
package org.bukkit.inventory;

public class Inventory {

    private final InventoryHolder holder;

    private final ItemStack[] items;

    private final String title;

    public Inventory(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        this.items = new ItemStack[size];
        this.title = title;
    }

    public InventoryHolder getHolder() {
        return this.holder;
    }

    public int getSize() {
        return this.items.length;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * Puts each item into the first empty slot; an item with no room is left out.
     *
     * @param items ItemStack...
     */
    public void addItem(ItemStack... items) {
        for (ItemStack item : items) {
            for (int slot = 0; slot < this.items.length; slot++) {
                if (null == this.items[slot]) {
                    this.items[slot] = item;
                    break;
                }
            }
        }
    }

    public ItemStack getItem(int slot) {
        return this.items[slot];
    }

    public void setItem(int slot, ItemStack item) {
        this.items[slot] = item;
    }
}
