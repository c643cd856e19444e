package me.talnotra.staffchest;

import me.talnotra.staffchest.utilities.menusystem.Menu;

import org.bukkit.entity.Player;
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
        if (holder instanceof Menu) {
            ((Menu) holder).handleMenu(e);
        }
    }

    /**
     * A joining player gets a database row, and ops and holders of "staffchest.staff" become staff,
     * as StaffManager.checkOnline does at start.
     */
    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        Player p = e.getPlayer();
        if (!plugin.getSQLManager().playerExist(p.getName())) {
            plugin.getSQLManager().createPlayer(p.getName());
        }
        if (p.isOp() || p.hasPermission("staffchest.staff")) {
            plugin.getStaffManager().addStaff(p);
        }
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent e) {
        plugin.getStaffManager().removeStaff(e.getPlayer().getName());
    }
}
