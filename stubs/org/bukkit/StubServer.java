// Stand-in for a Bukkit server's start (not the real one): loads plugin.yml, enables the plugin, plays players' lines from the input, then disables it.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StubServer {
    private static final Runnable STOP = () -> {};

    /** The first argument is the server's folder, target/server by default. */
    public static void main(String[] args) throws Exception {
        run(new File(args.length > 0 ? args[0] : "target/server"), new InputStreamReader(System.in, StandardCharsets.UTF_8),
                new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
    }

    @SuppressWarnings("unchecked")
    public static void run(File folder, Reader input, PrintStream out) throws Exception {
        Map<String, Object> description = new Yaml().load(StubServer.class.getClassLoader().getResourceAsStream("plugin.yml"));
        Server server = new Server(out, new File(folder, "plugins/" + description.get("name")));
        ((Map<String, Map<String, Object>>) description.get("commands")).forEach((name, command) ->
                server.commands.put(name, new Command(command == null ? null : (String) command.get("usage"))));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        // A Bukkit server calls onLoad before onEnable. This start calls only onEnable.
        plugin.onEnable();
        // Each line waits until the server's thread has handled it, so a line sees what the one before it did.
        Thread reader = new Thread(() -> {
            try (BufferedReader lines = new BufferedReader(input)) {
                for (String line; (line = lines.readLine()) != null; ) {
                    String current = line;
                    FutureTask<Void> task = new FutureTask<>(() -> handle(server, current), null);
                    server.tasks.add(task);
                    task.get();
                }
            } catch (Exception e) {
                e.printStackTrace(out);
            }
            server.tasks.add(STOP);
        });
        reader.setDaemon(true);
        reader.start();
        for (Runnable task; (task = server.tasks.take()) != STOP; ) {
            try {
                task.run();
            } catch (RuntimeException e) {
                e.printStackTrace(out);
            }
        }
        plugin.onDisable();
    }

    /** join NAME [op] [PERMISSION ...], quit NAME, click NAME SLOT, NAME /COMMAND [ARGS ...] or console /COMMAND [ARGS ...]. */
    private static void handle(Server server, String line) {
        String[] words = line.trim().split(" +", 3);
        try {
            if (words.length < 2) {
                if (!words[0].isEmpty()) server.print("server", "not understood: " + line);
            } else if (words[1].startsWith("/")) {
                String commandLine = line.trim().split(" +", 2)[1].substring(1);
                server.dispatchCommand(words[0].equals("console") ? server.getConsoleSender() : online(server, words[0]), commandLine);
            } else if (words[0].equals("join")) {
                List<String> rest = words.length > 2 ? List.of(words[2].split(" +")) : List.of();
                Player player = new Player(words[1], rest.contains("op"), new HashSet<>(rest));
                server.getOnlinePlayers().add(player);
                server.getPluginManager().callEvent(new PlayerJoinEvent(player));
            } else if (words[0].equals("quit")) {
                Player player = online(server, words[1]);
                server.getPluginManager().callEvent(new PlayerQuitEvent(player));
                server.getOnlinePlayers().remove(player);
            } else if (words[0].equals("click") && words.length == 3) {
                Player player = online(server, words[1]);
                if (player.getOpenInventory() == null) server.print(player.getName(), "has no inventory open");
                else server.getPluginManager().callEvent(new InventoryClickEvent(player.getOpenInventory(), Integer.parseInt(words[2])));
            } else {
                server.print("server", "not understood: " + line);
            }
        } catch (Exception e) {
            server.print("server", "error in \"" + line + "\": " + e);
            if (!(e instanceof IllegalArgumentException)) e.printStackTrace(server.out);
        }
    }

    private static Player online(Server server, String name) {
        Player player = server.getPlayer(name);
        if (player == null) throw new IllegalArgumentException(name + " is not online");
        return player;
    }
}
