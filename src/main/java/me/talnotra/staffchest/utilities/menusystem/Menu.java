/*
 * Base for chest menus. A subclass supplies the title, the row count, the items and the click
 * handling. open builds the inventory with the menu as its holder, fills it and shows it to the
 * owner, and Listeners later passes clicks back through the holder.
 */
package me.talnotra.staffchest.utilities.menusystem;

import me.talnotra.staffchest.utilities.Utils;

import org.bukkit.Bukkit;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

/**
 * A chest menu that holds its own inventory, so a click in it can be handed back to handleMenu.
 */
public abstract class Menu implements InventoryHolder {
    protected PlayerMenuUtility playerMenuUtility;
    protected Inventory inventory;

    public Menu(PlayerMenuUtility playerMenuUtility) {
        this.playerMenuUtility = playerMenuUtility;
    }

    public abstract String getname();
    public abstract int rows();
    public abstract void handleMenu(InventoryClickEvent e);
    public abstract void setItems();

    public void open() {
        // The size is rows() * 9, so 3 rows give the test menu's 27 slots. The inventory has to
        // exist before setItems runs, since that call fills it.
        inventory = Bukkit.createInventory(this, rows() * 9, Utils.color(getname()));
        setItems();
        playerMenuUtility.getOwner().openInventory(inventory);
    }

    @Override
    public Inventory getInventory() {
        // null until open has run; each open replaces it with a fresh inventory.
        return inventory;
    }
}
