/*
 * Sends the same clickable Report_CMD message to players holding staffchest.solicitar, and the
 * NoPermission message to everyone else. Colors are converted inline here rather than through
 * Utils.color. The hover text uses a direct swap that changes every '&' in the string.
 */
package me.talnotra.staffchest.commands;

import me.talnotra.staffchest.Punisher;
import me.talnotra.staffchest.utilities.Utils;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class RequestCommand implements CommandExecutor {

    private Punisher punisher;

    public RequestCommand(Punisher punisher){
        this.punisher = punisher;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String s, String[] args) {
        // Non-player senders get a fixed reply and false, so Bukkit also prints the usage text.
        if(!(sender instanceof Player)){
            sender.sendMessage("This command ins only available for Players!");
            return false;
        }

        Player player = (Player) sender;

        if (player.hasPermission("staffchest.solicitar")) {
            TextComponent textComponent = new TextComponent();
            // translateAlternateColorCodes converts only an '&' followed by a valid color code,
            // unlike the hover conversion below.
            textComponent.setText(ChatColor.translateAlternateColorCodes('&', punisher.getConfig().getString("Report_CMD.Message")));

            textComponent.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, punisher.getConfig().getString("Report_CMD.URL")));

            // Turn '&' color codes into section-sign color codes
            textComponent.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(punisher.getConfig().getString("Report_CMD.Hover").replace("&", "\u00a7")).create()));

            player.spigot().sendMessage(textComponent);
        } else {
            player.sendMessage(Utils.color(punisher.getConfig().getString("NoPermission")));
        }



        return true;
    }
}
