// Stand-in for the Bukkit server (not the real one): players, the plugin's commands, the console, events and one task queue.
package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    public final PrintStream out;
    public final File dataFolder;
    public final Map<String, Command> commands = new HashMap<>();
    /** Everything runs on the server's thread, one task after another: input lines and scheduled tasks alike. */
    public final BlockingQueue<Runnable> tasks = new LinkedBlockingQueue<>();
    private final List<Player> players = new CopyOnWriteArrayList<>();
    private final ConsoleCommandSender console = new ConsoleCommandSender(this);
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler(tasks);

    public Server(PrintStream out, File dataFolder) {
        this.out = out;
        this.dataFolder = dataFolder;
        Bukkit.server = this;
    }

    /** Prints one line that the receiver gets. */
    public void print(String receiver, String text) { out.println("[" + receiver + "] " + text); }

    /**
     * Only a whole name matches here, in any case. Bukkit's getPlayer also accepts the start of a
     * name.
     */
    public Player getPlayer(String name) {
        for (Player player : players) {
            if (player.getName().equalsIgnoreCase(name)) return player;
        }
        return null;
    }
    /**
     * The list itself is returned, and StubServer adds to it to put a player online. Bukkit's
     * collection is an unmodifiable view.
     */
    public Collection<Player> getOnlinePlayers() { return players; }
    public ConsoleCommandSender getConsoleSender() { return console; }
    public PluginManager getPluginManager() { return pluginManager; }
    public BukkitScheduler getScheduler() { return scheduler; }

    /** A plugin's command goes to its executor, with the usage sent when it returns false; the console prints any other as run. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        Command command = commands.get(words[0].toLowerCase());
        if (command == null) {
            // Here an unknown command from the console is printed as run and gives true. Bukkit
            // answers it as unknown and gives false.
            if (sender == console) print("console", "runs: " + commandLine);
            else sender.sendMessage("Unknown command.");
            return sender == console;
        }
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        if ((command.getExecutor() == null || !command.getExecutor().onCommand(sender, command, words[0], args)) && command.getUsage() != null) {
            sender.sendMessage(command.getUsage().replace("<command>", words[0]));
        }
        return true;
    }
}
