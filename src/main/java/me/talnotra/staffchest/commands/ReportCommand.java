/*
 * Sends a player a chat message whose text, click-to-open link and hover text all come from the
 * Report_CMD config section. The component goes through the Spigot chat API because plain
 * sendMessage cannot carry click or hover events.
 */
package me.talnotra.staffchest.commands;

import me.talnotra.staffchest.Punisher;
import me.talnotra.staffchest.utilities.Utils;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ReportCommand implements CommandExecutor {

    private Punisher punisher;

    public ReportCommand(Punisher punisher) {
        this.punisher = punisher;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String s, String[] args) {
        // Console senders get a fixed reply and false, which makes Bukkit also print the command's
        // usage.
        if(!(sender instanceof Player)){
            sender.sendMessage("This command ins only available for Players!");
            return false;
        }

        Player player = (Player) sender;

        TextComponent textComponent = new TextComponent();
        textComponent.setText(Utils.color(punisher.getConfig().getString("Report_CMD.Message")));

        // The URL is passed as configured, with no color translation.
        textComponent.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, punisher.getConfig().getString("Report_CMD.URL")));

        textComponent.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(Utils.color(punisher.getConfig().getString("Report_CMD.Hover"))).create()));

        player.spigot().sendMessage(textComponent);

        return true;
    }
}
