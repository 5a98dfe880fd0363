// Stand-in for the Bukkit API: a player clicks a slot of the open inventory.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {

    private final Player whoClicked;

    private final InventoryView view;

    private final int slot;

    private final boolean rightClick;

    private final boolean shiftClick;

    private boolean cancelled;

    public InventoryClickEvent(Player whoClicked, int slot, boolean rightClick, boolean shiftClick) {
        this.whoClicked = whoClicked;
        this.view = whoClicked.getOpenInventory();
        this.slot = slot;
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
        if (this.slot < 0 || this.slot >= this.getInventory().getSize()) {
            return null;
        }
        return this.getInventory();
    }

    public ItemStack getCurrentItem() {
        return null == this.getClickedInventory() ? null : this.getInventory().getItem(this.slot);
    }

    public int getSlot() {
        return this.slot;
    }

    public boolean isLeftClick() {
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
