/*
 * Handles the punish command for permitted players, adding them as staff on first use. With one
 * argument it stores the target on the sender's staff entry and opens the punishment menu. With
 * two it adds one strike to the target's stored count for the named punishment and chooses which
 * configured actions to run. Counts are keyed by player name and upper-cased punishment id. Global
 * thresholds over all punishments are checked first, then the punishment's own max, then its
 * per-strike actions.
 */
package me.talnotra.staffchest.commands;

import me.talnotra.staffchest.Punish;
import me.talnotra.staffchest.PunishMenu;
import me.talnotra.staffchest.Punisher;
import me.talnotra.staffchest.utilities.Utils;
import me.talnotra.staffchest.utilities.menusystem.PlayerMenuUtility;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PunishCommand implements CommandExecutor {

    private Punisher plugin;

    public PunishCommand(Punisher plugin){
        this.plugin = plugin;
    }

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        // Non-player senders are ignored, and returning true suppresses Bukkit's usage text.
        if(!(sender instanceof Player)){
            return true;
        }

        final Player p = (Player) sender;

        if(!p.hasPermission("staffchest.command.punish")){
            p.sendMessage(Utils.color(plugin.getConfig().getString("NoPermission")));
            return true;
        }

        if(!plugin.getStaffManager().containsStaff(p.getName())){
            plugin.getStaffManager().addStaff(p);
        }

        if(args.length >= 1){
            if (args.length == 1){

                String targetName = args[0];
                // An online match replaces the typed name with the player's exact name; offline
                // targets keep the name as typed.
                Player target = Bukkit.getPlayer(targetName);

                if(target != null) {
                    targetName = target.getName();
                }

                plugin.getStaffManager().getStaff(p.getName()).setPunishing(targetName);
                final PlayerMenuUtility playerMenuUtility = plugin.getPlayerMenuUtilityManager().getPlayerMenuUtility(p);
                PunishMenu punishMenu = new PunishMenu(playerMenuUtility, plugin);
                punishMenu.open();

            }

            if(args.length == 2){

                final String punishName = args[1];
                final String targetName = args[0];

                // Only the stored row is checked, so offline players can be punished.
                if(!plugin.getSQLManager().playerExist(targetName)){
                    p.sendMessage(Utils.color(plugin.getConfig().getString("NotFound")));
                    return true;
                }

                Punish punish = plugin.getPunishManager().getPunishbyID(punishName);

                if(punish == null){
                    p.sendMessage(Utils.color(plugin.getConfig().getString("Punish-Exist")));
                    StringBuilder sb = new StringBuilder();

                    // Lists every loaded punishment id, such as "SPAM, HACK", so the sender can
                    // retry with a valid one.
                    for (Punish pluginPunish : plugin.getPunishes()) {
                        if (sb.length() >= 1){
                            sb.append(", ");
                        }
                        sb.append(pluginPunish.getId());
                    }
                    p.sendMessage(sb.toString());
                    return true;
                }

                // addExact throws ArithmeticException rather than wrapping at Integer.MAX_VALUE.
                // The new count is read back below, so a stored 2 becomes 3.
                plugin.getSQLManager().updateInfraction(targetName, punish.getId().toUpperCase(), Math.addExact(plugin.getSQLManager().getPlayer(targetName, punish.getId().toUpperCase()), 1));

                int targetStrikes = plugin.getSQLManager().getPlayer(targetName, punish.getId().toUpperCase());

                if(plugin.getPunishManager().isUseMaxStreaks()){
                    plugin.getPunishManager().getMaxStreaks().forEach((maxstrikes, actions) -> {
                        // The global sum is recomputed for each entry. Counts of 3 and 2 across
                        // two punishments give 5, so only the threshold keyed 5 runs.
                        if(globalStrikes(targetName) == maxstrikes){
                            plugin.getPunishManager().executeActions(targetName, actions);
                            p.closeInventory();
                        }
                    });
                    // A threshold that fired replaces the max and per-strike actions.
                    if(plugin.getPunishManager().getMaxStreaks().containsKey(globalStrikes(targetName))){
                        return true;
                    }
                }

                // With maxStrikes 3, a new count of 3 or more runs the max actions and skips the
                // per-strike map.
                if(targetStrikes >= punish.getMaxStrikes()){
                    plugin.getPunishManager().executeActions(targetName, punish.getMaxStrikesActions());
                    p.closeInventory();
                    return true;
                }

                punish.getActions().forEach((s, actions) -> {
                    // Keys are strike numbers stored as strings, and a non-numeric key makes
                    // parseInt throw. A count with no matching key runs nothing.
                    int strike = Integer.parseInt(s);
                    if (strike == targetStrikes){
                        plugin.getPunishManager().executeActions(targetName, actions);
                    }
                });
            }

            if(args.length > 2){
                p.sendMessage(Utils.color(plugin.getConfig().getString("Punish-Help").replace("%command%", label)));
            }

        } else {
            p.sendMessage(Utils.color(plugin.getConfig().getString("Punish-Help").replace("%command%", label)));
        }
        return true;
    }

    /**
     * Sums the target's counts over all loaded punishments, giving 0 if none are loaded; addExact
     * throws on int overflow.
     */
    private int globalStrikes(String p){
        int global = 0;
        for(Punish pluginPunish : plugin.getPunishes()){
            global = Math.addExact(global, plugin.getSQLManager().getPlayer(p, pluginPunish.getId().toUpperCase()));
        }
        return global;
    }
}
