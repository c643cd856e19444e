// Stand-in for the Bukkit API (not the real one): a player clicks a slot of the inventory open for them.
package org.bukkit.event.inventory;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {
    private final Inventory inventory;
    private final int slot;
    private boolean cancelled;

    public InventoryClickEvent(Inventory inventory, int slot) {
        this.inventory = inventory;
        this.slot = slot;
    }

    public Inventory getInventory() { return inventory; }
    public ItemStack getCurrentItem() { return slot >= 0 && slot < inventory.getSize() ? inventory.getItem(slot) : null; }
    /**
     * The flag is only stored, and nothing here reads it.
     */
    public void setCancelled(boolean cancel) { cancelled = cancel; }
}
