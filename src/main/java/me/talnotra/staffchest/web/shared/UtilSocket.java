/*
 * Sends web-console text to a player by name, with the configured prefix in front.
 */
package me.talnotra.staffchest.web.shared;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class UtilSocket {

    /**
     * Sends the prefix and the message to that player, if online.
     */
    public static void sendPlayerMsg(String player, String msg){
        // null for a name that is not online, and the message is then dropped.
        Player p = Bukkit.getPlayer(player);
        if (p != null) {
            p.sendMessage(SocketConfig.prefix + msg);
        }
    }
}
