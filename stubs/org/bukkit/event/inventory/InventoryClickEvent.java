// Stand-in for the Bukkit API: a player clicks a slot of the open view, counted across its top and then
// its bottom inventory.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {

    private final Player whoClicked;

    private final InventoryView view;

    private final int rawSlot;

    private final boolean rightClick;

    private final boolean shiftClick;

    private boolean cancelled;

    public InventoryClickEvent(Player whoClicked, int rawSlot, boolean rightClick, boolean shiftClick) {
        this.whoClicked = whoClicked;
        this.view = whoClicked.getOpenInventory();
        this.rawSlot = rawSlot;
        this.rightClick = rightClick;
        this.shiftClick = shiftClick;
    }

    public Player getWhoClicked() {
        return this.whoClicked;
    }

    public InventoryView getView() {
        return this.view;
    }

    public Inventory getInventory() {
        return this.view.getTopInventory();
    }

    /**
     * Gives the inventory that holds the clicked slot, or null for a click outside it.
     *
     * @return Inventory
     */
    public Inventory getClickedInventory() {
        Inventory top = this.getInventory();
        Inventory bottom = this.view.getBottomInventory();
        if (this.rawSlot >= 0 && this.rawSlot < top.getSize()) {
            return top;
        } else if (null != bottom && this.rawSlot >= top.getSize() && this.rawSlot < top.getSize() + bottom.getSize()) {
            return bottom;
        }
        return null;
    }

    public ItemStack getCurrentItem() {
        return null == this.getClickedInventory() ? null : this.getClickedInventory().getItem(this.getSlot());
    }

    /**
     * Gives the slot number within the clicked inventory.
     *
     * @return int
     */
    public int getSlot() {
        return this.rawSlot < this.getInventory().getSize() ? this.rawSlot : this.rawSlot - this.getInventory().getSize();
    }

    public boolean isLeftClick() {
        // Every click that is not right counts as left here; Bukkit has middle, drop and
        // number-key clicks that are neither.
        return !this.rightClick;
    }

    public boolean isShiftClick() {
        return this.shiftClick;
    }

    public boolean isCancelled() {
        return this.cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
