/*
 * Routes server events to the plugin's parts: clicks in menu inventories go back to the Menu that
 * owns them, and joins and quits keep the database rows and the StaffManager's staff list in step
 * with who is online.
 */
package me.talnotra.staffchest;

import me.talnotra.staffchest.utilities.menusystem.Menu;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.InventoryHolder;

public class Listeners implements Listener {
    private Punisher plugin;

    public Listeners(Punisher plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onMenuClick(InventoryClickEvent e) {
        InventoryHolder holder = e.getInventory().getHolder();
        // Menu.open makes the menu its inventory's holder, so checking the holder is enough to
        // tell a menu click from any other inventory click, which is left untouched.
        if (holder instanceof Menu) {
            ((Menu) holder).handleMenu(e);
        }
    }

    /**
     * A joining player gets a database row if they have none, and StaffManager.checkOnline adds them
     * to the staff when they are op or hold "staffchest.staff".
     */
    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        plugin.getSQLManager().createPlayer(e.getPlayer().getName());
        plugin.getStaffManager().checkOnline();
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent e) {
        // Removes by name the entry that checkOnline may have added on join.
        plugin.getStaffManager().removeStaff(e.getPlayer().getName());
    }
}
