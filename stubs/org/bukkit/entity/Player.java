// Stand-in for the Bukkit API: a connected player of the stand-in server.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;

public class Player extends CommandSender implements InventoryHolder {

    private final UUID uniqueId = UUID.randomUUID();

    private final Inventory inventory = new Inventory(this, 36, "Inventory");

    private InventoryView openInventory = new InventoryView(this.inventory, null);

    private Location location;

    public Player(String name) {
        super(name);
    }

    public UUID getUniqueId() {
        return this.uniqueId;
    }

    @Override
    public Inventory getInventory() {
        return this.inventory;
    }

    /**
     * Null until teleport is called, unlike Bukkit, where a player always has a location.
     */
    public Location getLocation() {
        return this.location;
    }

    public boolean teleport(Location location) {
        this.location = location;
        return true;
    }

    public InventoryView openInventory(Inventory inventory) {
        this.openInventory = new InventoryView(inventory, this.inventory);
        return this.openInventory;
    }

    public InventoryView getOpenInventory() {
        return this.openInventory;
    }

    /**
     * Closes the open inventory; the player's own one is open again.
     */
    public void closeInventory() {
        this.openInventory = new InventoryView(this.inventory, null);
    }

    /**
     * Empty here, unlike Bukkit, which resends the inventory to the client.
     */
    public void updateInventory() {
    }

    /**
     * Disconnects the player with the given reason.
     *
     * @param message String
     */
    public void kickPlayer(String message) {
        this.sendMessage(message);
        Bukkit.getServer().getOnlinePlayers().remove(this);
    }
}
