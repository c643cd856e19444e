/*
 * Carries out the two kinds of web-console request that SocketServer reads. Both decode their
 * Base64 text as UTF-8 first. A command is shown on the console and handed to
 * Punisher.sendCommand. A message is sent with the prefix to every online player. Each returns the
 * one line the client gets back.
 */
package me.talnotra.staffchest.web.bukkit;

import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import me.talnotra.staffchest.Punisher;
import me.talnotra.staffchest.web.events.EventManager;
import me.talnotra.staffchest.web.events.EventOutput;
import me.talnotra.staffchest.web.shared.SocketConfig;
import me.talnotra.staffchest.web.shared.UtilSocket;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Runs the web console's commands as the console and brings its messages to every online player.
 * Input that is not Base64 is answered with SocketConfig.wrongData.
 */
public class BukkitEventManager implements EventManager {

    @Override
    public EventOutput callOnCommandEvent(Socket client, String encodedInput) {
        String command = decode(encodedInput);
        // Bad Base64 stops here, before anything runs or is sent.
        if (command == null) {
            return new EventOutput(SocketConfig.wrongData);
        }
        // The console and the client both see consoleInfo before the command, as in the test's
        // "[Web] sweb".
        String info = SocketConfig.consoleInfo + command;
        Bukkit.getServer().getConsoleSender().sendMessage(info);
        Punisher.sendCommand(command);
        return new EventOutput(info);
    }

    @Override
    public EventOutput callOnMessageEvent(Socket client, String encodedInput) {
        String message = decode(encodedInput);
        if (message == null) {
            return new EventOutput(SocketConfig.wrongData);
        }
        for (Player player : Bukkit.getOnlinePlayers()) {
            // sendPlayerMsg looks each player up again by name and adds the prefix, which the
            // reply then repeats for the client.
            UtilSocket.sendPlayerMsg(player.getName(), message);
        }
        return new EventOutput(SocketConfig.prefix + message);
    }

    private String decode(String encodedInput) {
        try {
            return new String(Base64.getDecoder().decode(encodedInput), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            // Only the IllegalArgumentException thrown for bad Base64 is caught. Any bytes that do
            // decode are taken as UTF-8 text.
            return null;
        }
    }
}
