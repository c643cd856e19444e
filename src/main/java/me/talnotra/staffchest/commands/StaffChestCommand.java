/*
 * Dispatches the staff chest admin command for players with the staffchest.command permission. One
 * argument supports reload, which rereads the config and rebuilds the punishment set. Two
 * arguments support check, which lists a player's stored count per punishment, and delete, which
 * clears one punishment column in the SQL store. Any other one- or two-argument input, and no
 * arguments at all, prints the configurable help lines.
 */
package me.talnotra.staffchest.commands;

import me.talnotra.staffchest.Punish;
import me.talnotra.staffchest.Punisher;
import me.talnotra.staffchest.utilities.Utils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class StaffChestCommand implements CommandExecutor {

    private Punisher plugin;

    public StaffChestCommand(Punisher plugin){
        this.plugin = plugin;
    }

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        // Console senders are ignored silently.
        if(!(sender instanceof Player)){
            return true;
        }

        final Player p = (Player) sender;

        if(!p.hasPermission("staffchest.command")){
            p.sendMessage(Utils.color(plugin.getConfig().getString("NoPermission")));
            return true;
        }

        if(args.length >= 1){

            if(args.length == 1){

                if(args[0].equalsIgnoreCase("reload")){
                    // The config file is reloaded first, so the punishments are rebuilt from it.
                    plugin.reloadConfig();
                    plugin.getPunishManager().destroy();
                    plugin.getPunishManager().createPunishments();
                    p.sendMessage(Utils.color(plugin.getConfig().getString("Reloaded")));
                } else {
                    helpMessage(p, label);
                }

            }

            if(args.length == 2){

                if(args[0].equalsIgnoreCase("check")){
                    String player = args[1];

                    if(!plugin.getSQLManager().playerExist(player)){
                        p.sendMessage(Utils.color(plugin.getConfig().getString("NotFound")));
                        return true;
                    }
                    p.sendMessage(Utils.color(plugin.getConfig().getString("StaffChest.Check.Message")));
                    for(Punish punish : plugin.getPunishes()){
                        // Each line fills %punishment% with the id as configured and %amount% with
                        // the count read under the upper-cased id.
                        p.sendMessage(Utils.color(plugin.getConfig().getString("StaffChest.Check.Format").replace("%punishment%",punish.getId()).replace("%amount%", String.valueOf(plugin.getSQLManager().getPlayer(player, punish.getId().toUpperCase())))));
                    }
                } else if (args[0].equalsIgnoreCase("delete")){
                    // Column names are stored upper-case, so "spam" and "SPAM" address the same
                    // column.
                    String column = args[1].toUpperCase();
                    if(plugin.getSQLManager().existColumn(column)){
                        // No message is sent when the column exists but clearPunishment returns
                        // false.
                        if (plugin.getSQLManager().clearPunishment(column)){
                            p.sendMessage(Utils.color("&cColumn Deleted"));
                        }
                    } else {
                        p.sendMessage(Utils.color("&cColumn doesn't exist."));
                    }
                } else {
                    helpMessage(p, label);
                }
            }
        } else {
            helpMessage(p, label);
        }
        // Only three or more arguments, which no branch handles, get Bukkit's usage text.
        return args.length < 3;
    }

    /**
     * Sends each entry of the StaffChest.Help list as its own line, with %command% replaced by the
     * alias used. An empty list sends nothing.
     */
    private void helpMessage(Player p, String command){
        for(String s : plugin.getConfig().getStringList("StaffChest.Help")){
            p.sendMessage(Utils.color(s.replace("%command%", command)));
        }
    }
}
