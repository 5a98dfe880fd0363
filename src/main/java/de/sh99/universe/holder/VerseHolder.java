/*
 * Serves as the InventoryHolder given to each inventory VerseGui creates; it keeps no reference to
 * that inventory.
 */
package de.sh99.universe.holder;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class VerseHolder implements InventoryHolder {

    @Override
    public Inventory getInventory() {
        return null;
    }
}
