// Stand-in for the Bukkit API (not the real one): the server's console, which holds every permission.
package org.bukkit.command;

import org.bukkit.Server;

public class ConsoleCommandSender implements CommandSender {
    private final Server server;

    public ConsoleCommandSender(Server server) { this.server = server; }

    public void sendMessage(String message) { server.print(getName(), message); }
    public boolean hasPermission(String permission) { return true; }
    public boolean isOp() { return true; }
    /**
     * Lowercase here, while Bukkit's console gives "CONSOLE".
     */
    public String getName() { return "console"; }
}
