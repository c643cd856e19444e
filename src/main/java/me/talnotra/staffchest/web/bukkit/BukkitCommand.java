/*
 * Reloads the plugin configuration on command. Console senders reload without any permission
 * check. Players need the configured permission or operator status, and their replies go through
 * UtilSocket by name rather than to the sender directly.
 */
package me.talnotra.staffchest.web.bukkit;

import me.talnotra.staffchest.Punisher;
import me.talnotra.staffchest.web.shared.SocketConfig;
import me.talnotra.staffchest.web.shared.UtilSocket;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BukkitCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String s, String[] args) {
        if (!(sender instanceof Player)) {
            Punisher.getInstance().configLoad();
            sender.sendMessage(SocketConfig.prefix + SocketConfig.pluginReloaded);
            return true;
        }
        if (!sender.hasPermission(SocketConfig.commandPermission) && !sender.isOp()) {
            UtilSocket.sendPlayerMsg(sender.getName(), SocketConfig.noPermissions);
            // Returning false also makes Bukkit print the command's usage.
            return false;
        }
        Punisher.getInstance().configLoad();
        UtilSocket.sendPlayerMsg(sender.getName(), SocketConfig.pluginReloaded);
        return true;
    }

}
