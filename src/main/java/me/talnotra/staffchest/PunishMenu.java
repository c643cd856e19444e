/*
 * Shows one item per configured punishment for a staff member's current target, and reacts to
 * clicks on them. A click adds one strike to the target's row for that punishment. Global
 * thresholds are checked first: a threshold equal to the new total across all punishments runs
 * instead of anything else. Otherwise, the punishment's max-strike actions run once its count
 * reaches the cap, or else the actions for the exact new count run. Strike counts are read and
 * written through the SQL manager, and the target name comes from the owner's Staff entry.
 */
package me.talnotra.staffchest;

import java.util.ArrayList;
import java.util.List;

import me.talnotra.staffchest.utilities.Utils;
import me.talnotra.staffchest.utilities.menusystem.Menu;
import me.talnotra.staffchest.utilities.menusystem.PlayerMenuUtility;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class PunishMenu extends Menu {
    private Punisher plugin;
    public PunishMenu(PlayerMenuUtility playerMenuUtility, Punisher punisher) {
        super(playerMenuUtility);
        this.plugin = punisher;
    }

    @Override
    public String getname() {
        Player p = playerMenuUtility.getOwner();
        // The owner must have a Staff entry with a target set, because the title swaps %player%
        // for that target's name.
        return plugin.getConfig().getString("Menu.Name").replace("%player%", plugin.getStaffManager().getStaff(p.getName()).getPunishing());
    }

    @Override
    public int rows() {
        return plugin.getConfig().getInt("Menu.Rows");
    }

    /**
     * Adds the target's count for every punishment; for counts 2 in MUTE and 3 in BAN it returns
     * 5. Math.addExact throws ArithmeticException if the sum overflows an int.
     */
    private int globalStrikes(String p){
        int global = 0;
        for(Punish pluginPunish : plugin.getPunishes()){
            global = Math.addExact(global, plugin.getSQLManager().getPlayer(p, pluginPunish.getId().toUpperCase()));
        }
        return global;
    }

    @Override
    public void handleMenu(InventoryClickEvent e) {
        ItemStack i = e.getCurrentItem();
        if (i == null) return;
        Player p = playerMenuUtility.getOwner();
        Player target = Bukkit.getPlayer(plugin.getStaffManager().getStaff(p.getName()).getPunishing());
        // Uses the online player's exact name if they are online, or else the stored target
        // string, so offline targets can still be punished.
        String targetName = target != null ? target.getName() : plugin.getStaffManager().getStaff(p.getName()).getPunishing();

        // Cancelling stops the clicked item from being moved or taken out of the menu.
        e.setCancelled(true);
        if(i.hasItemMeta() && i.getItemMeta().hasDisplayName()) {
            Punish punish = plugin.getPunishManager().getPunish(i.getItemMeta().getDisplayName());
            if (punish != null) {
                String permission = punish.getPermission();
                // A punishment with no permission set can be used by any staff member who opens
                // the menu.
                if(permission != null){
                   if(!p.hasPermission(permission)){
                       p.sendMessage(Utils.color(plugin.getConfig().getString("NoPermission")));
                       return;
                   }
                }
                // Nothing happens unless the target already has a row in the database.
                if (plugin.getSQLManager().playerExist(targetName)) {
                    // Writes count + 1 and then reads the value back, so targetStrikes is the
                    // stored count after the increment.
                    plugin.getSQLManager().updateInfraction(targetName, punish.getId().toUpperCase(), Math.addExact(plugin.getSQLManager().getPlayer(targetName, punish.getId().toUpperCase()), 1));
                    int targetStrikes = plugin.getSQLManager().getPlayer(targetName, punish.getId().toUpperCase());
                    if(plugin.getPunishManager().isUseMaxStreaks()){
                        // With thresholds 5 and 10 and a new total of 5, only the actions for 5
                        // run, because each key is compared for equality against the same total.
                        plugin.getPunishManager().getMaxStreaks().forEach((maxstrikes, actions)->{
                            if(globalStrikes(targetName) == maxstrikes){
                                plugin.getPunishManager().executeActions(targetName, actions);
                                p.closeInventory();
                                return;
                            }
                        });
                        // The return above only leaves the lambda; a threshold that fired replaces
                        // the max and per-strike actions.
                        if(plugin.getPunishManager().getMaxStreaks().containsKey(globalStrikes(targetName))){
                            return;
                        }
                    }
                    // The cap is compared with the count for this punishment alone, so once it is
                    // reached every later click runs the max actions again.
                    if (targetStrikes >= punish.getMaxStrikes()) {
                        plugin.getPunishManager().executeActions(targetName, punish.getMaxStrikesActions());
                        p.closeInventory();
                        return;
                    }

                    // Strike keys must be numeric, since parseInt throws on any other key. Only
                    // the key equal to the new count fires, so at most one set runs for each
                    // click.
                    punish.getActions().forEach((s, actions)->{
                        int strike = Integer.parseInt(s);
                        if(strike == targetStrikes){
                            plugin.getPunishManager().executeActions(targetName, actions);
                        }
                        });
                    p.closeInventory();
                }
            }
        }
    }

    /**
     * Replaces %infractions% with the target's stored count in the given column; text without the
     * placeholder is returned without a database call.
     */
    private String lastInfractions(String player, String text, String column){
        if(text.contains("%infractions%")) {
            text = text.replace("%infractions%", String.valueOf(plugin.getSQLManager().getPlayer(player, column)));
        }
        return text;
    }

    @Override
    public void setItems() {
        Player p = playerMenuUtility.getOwner();
        for(Punish punish : plugin.getPunishes()){
            String str = punish.getMaterial();
            String material = str;
            short data = 0;

            // "WOOL;14" gives material WOOL and data 14; a string without ';' keeps data 0.
            if(str.contains(";")){
                material = str.split(";")[0];
                data = Short.parseShort(str.split(";")[1]);
            }
            List<String> lore = new ArrayList<>();
            for(String s : punish.getLore()){
                lore.add(lastInfractions(plugin.getStaffManager().getStaff(p.getName()).getPunishing(), s, punish.getId().toUpperCase()));
            }
            // The item name is the raw configured name, which is what getPunish compares against
            // after coloring it.
            inventory.setItem(punish.getSlot(), Utils.item(Material.matchMaterial(material), punish.getName(), lore,1, data));
        }
    }
}
