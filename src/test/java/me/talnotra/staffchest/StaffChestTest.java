/*
 * Runs the plugin end to end on StubServer. Each test feeds lines such as "join Bob" or "Admin
 * /punish Bob" and checks the printed lines. "[NAME] text" is what that receiver got, and
 * "[console] runs: ..." is a command the console ran. The helpers build the input, edit config.yml
 * between lines, and look for or count whole lines. The web test also talks to the plugin's
 * socket.
 */
package me.talnotra.staffchest;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.SequenceInputStream;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import org.bukkit.StubServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each test plays lines through the stand-in server, as a user would with the README's start command. */
class StaffChestTest {
    /**
     * A new folder for each test, so none sees a database or config.yml left by another.
     */
    @TempDir
    File folder;

    /** Strings are input lines; a Runnable runs once the lines before it have been handled. */
    private String run(Object... parts) throws Exception {
        Iterator<Object> it = List.of(parts).iterator();
        Enumeration<InputStream> input = new Enumeration<>() {
            public boolean hasMoreElements() { return it.hasNext(); }
            public InputStream nextElement() {
                Object part = it.next();
                // Running the action inside nextElement ties it to the moment the reader moves
                // past the previous line. An empty stream takes its place, so it adds no input.
                if (part instanceof Runnable action) {
                    action.run();
                    return InputStream.nullInputStream();
                }
                return new ByteArrayInputStream((part + "\n").getBytes(UTF_8));
            }
        };
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // run returns only after the input has ended and the plugin has been disabled, so out then
        // holds every printed line.
        StubServer.run(folder, new InputStreamReader(new SequenceInputStream(input), UTF_8), new PrintStream(out, true, UTF_8));
        return out.toString(UTF_8);
    }

    /**
     * StubServer gives the plugin plugins/ plus the name in plugin.yml as its data folder, which
     * this path takes to be StaffChest.
     */
    private Path config() { return folder.toPath().resolve("plugins/StaffChest/config.yml"); }

    private Runnable edit(String from, String to) {
        return () -> {
            try {
                String text = Files.readString(config());
                // Fails with the file's text when from is missing, so an edit that matches nothing
                // cannot pass unnoticed.
                assertTrue(text.contains(from), text);
                Files.writeString(config(), text.replace(from, to));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        };
    }

    private static void assertHas(String out, String... lines) {
        // The appended newline means the expected text must end where a printed line ends.
        for (String line : lines) assertTrue(out.contains(line + "\n"), "missing \"" + line + "\" in:\n" + out);
    }

    /**
     * Pattern.quote makes brackets and section signs literal. A limit of -1 keeps trailing empty
     * parts, so n matches give n + 1 parts: two matches give three parts and a count of 2.
     */
    private static int count(String out, String line) { return out.split(java.util.regex.Pattern.quote(line + "\n"), -1).length - 1; }

    @Test
    void menuShowsCountsAndAClickAddsAStrike() throws Exception {
        // "click Admin 10" clicks slot 10 of Admin's open menu, the hacking item. The second
        // /punish Bob then shows that strike as 1.
        String out = run("join Admin op", "join Bob", "Admin /punish Bob", "click Admin 10", "Admin /punish Bob");
        assertHas(out, "[Admin] opens inventory \"§8Punish Bob\" (27 slots)",
                "[Admin]   slot 10: WOOL:14 x1 \"§cHacking\" [§7Use of cheats or hacked clients., §7Strikes: §f0]",
                "[Admin]   slot 14: TNT:0 x1 \"§4Griefing\" [§7Destroying what others built., §7Strikes: §f0]",
                "[Bob] §cFirst warning for hacking, Bob.", "[console] runs: kick Bob Hacking",
                "[Admin] closes inventory \"§8Punish Bob\"", "[Admin]   slot 10: WOOL:14 x1 \"§cHacking\" [§7Use of cheats or hacked clients., §7Strikes: §f1]");
    }

    @Test
    void punishCommandAddsAStrikeOrExplains() throws Exception {
        // Covers a valid punishment, an unknown one, a player with no row, no arguments at all,
        // and a sender without permission.
        String out = run("join Admin op", "join Bob", "Admin /punish Bob hacking", "Admin /punish Bob nosuch",
                "Admin /punish Nobody hacking", "Admin /punish", "Bob /punish Admin hacking");
        assertHas(out, "[Bob] §cFirst warning for hacking, Bob.", "[console] runs: kick Bob Hacking",
                "[Admin] §cNo such punishment. The punishments are:", "[Admin] hacking, spam, griefing",
                "[Admin] §cThat player was never seen on this server.", "[Admin] §cUse: /punish <player> [punishment]",
                "[Bob] §cYou do not have permission to do that.");
        // A bare /punish gets the plugin's own usage message. The plugin.yml usage, which
        // StubServer sends only when onCommand returns false, must not appear.
        assertFalse(out.contains("[Admin] /punish <player>"), out);
    }

    @Test
    void staffChestChecksReloadsAndDeletes() throws Exception {
        // The second delete finds the column gone, and a bare /staffchest lists the subcommands.
        String out = run("join Admin op", "join Bob", "Admin /punish Bob spam", "Admin /staffchest check Bob",
                "Admin /staffchest check Nobody", "Admin /staffchest reload", "Admin /staffchest delete spam",
                "Admin /staffchest delete spam", "Admin /staffchest", "Bob /staffchest check Bob");
        assertHas(out, "[Admin] §6Strikes of the player:", "[Admin] §7- hacking: §f0", "[Admin] §7- spam: §f1",
                "[Admin] §cThat player was never seen on this server.", "[Admin] §aStaffChest reloaded.",
                "[Admin] §cColumn Deleted", "[Admin] §cColumn doesn't exist.",
                "[Admin] §6/staffchest check <player> §7- shows a player's strikes", "[Bob] §cYou do not have permission to do that.");
    }

    @Test
    void reportAndRequestSendTheLink() throws Exception {
        String link = "§aClick here to report a player. <click: https://example.org/report> <hover: §7Opens the report form>";
        // Bob may use /report but not /request, while the op gets the same link from /request.
        String out = run("join Admin op", "join Bob", "Bob /report", "Admin /request", "Bob /request");
        assertHas(out, "[Bob] " + link, "[Admin] " + link, "[Bob] §cYou do not have permission to do that.");
    }

    @Test
    void oneReloadAppliesTheEditedFile() throws Exception {
        // The two edits rename the hacking item and change the 5 key to 50, and one reload applies
        // both. Bob ends with five spam strikes, so "5 strikes in all" stays away only if the
        // edited value took effect.
        String out = run("join Admin op", "join Bob", "Admin /punish Bob spam", "Admin /punish Bob spam",
                edit("Name: '&cHacking'", "Name: '&cCheating'"), edit("    5:", "    50:"), "Admin /staffchest reload",
                "Admin /punish Bob", "Admin /punish Bob spam", "Admin /punish Bob spam", "Admin /punish Bob spam");
        assertHas(out, "[Admin]   slot 10: WOOL:14 x1 \"§cCheating\" [§7Use of cheats or hacked clients., §7Strikes: §f0]");
        assertFalse(out.contains("5 strikes in all"), out);
    }

    @Test
    void strikeActionsRunOnTheExactCountAndMaxActionsFromTheMaximumOn() throws Exception {
        // Of four hacking strikes, the kick and the 7-day tempban fire once each, while the ban
        // fires twice, once for each strike from the maximum on.
        String out = run("join Admin op", "join Bob", "Admin /punish Bob hacking", "Admin /punish Bob hacking",
                "Admin /punish Bob hacking", "Admin /punish Bob hacking");
        assertEquals(1, count(out, "[console] runs: kick Bob Hacking"), out);
        assertEquals(1, count(out, "[console] runs: tempban Bob 7d Hacking"), out);
        assertEquals(2, count(out, "[console] runs: ban Bob Hacking"), out);
    }

    @Test
    void globalThresholdRunsWhenTheTotalReachesIt() throws Exception {
        // Bob reaches 5 in all with his second hacking strike, given by a menu click, and Carl
        // with his second hacking strike, given by command. Both times only the threshold's
        // tempban runs and not hacking's own 7d one, and Bob's sixth strike brings no second
        // message.
        String out = run("join Admin op", "join Bob", "Admin /punish Bob spam", "Admin /punish Bob spam",
                "Admin /punish Bob spam", "Admin /punish Bob hacking", "Admin /punish Bob", "click Admin 10", "Admin /punish Bob spam",
                "join Carl", "Admin /punish Carl spam", "Admin /punish Carl spam", "Admin /punish Carl spam", "Admin /punish Carl hacking", "Admin /punish Carl hacking");
        assertEquals(1, count(out, "[Bob] §cYou have 5 strikes in all, Bob."), out);
        assertEquals(1, count(out, "[console] runs: tempban Bob 1d Too many strikes"), out);
        assertEquals(1, count(out, "[Carl] §cYou have 5 strikes in all, Carl."), out);
        assertFalse(out.contains("7d Hacking"), out);
    }

    @Test
    void menuRefusesAPunishmentWithoutItsPermission() throws Exception {
        // Mod may use /punish but lacks the griefing permission. Clicking slot 14, the griefing
        // item, is refused and leaves Bob's griefing count at 0.
        String out = run("join Mod staffchest.command.punish", "join Admin op", "join Bob", "Mod /punish Bob", "click Mod 14",
                "Admin /staffchest check Bob");
        assertHas(out, "[Mod] §cYou do not have permission to do that.", "[Admin] §7- griefing: §f0");
        assertFalse(out.contains("Griefing is not allowed"), out);
    }

    @Test
    void webConsoleLogsInRunsCommandsAndBringsMessages() throws Exception {
        int port;
        // Binding port 0 and closing again picks a port that was free a moment ago, and the config
        // then names that port.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        String text = new String(getClass().getResourceAsStream("/config.yml").readAllBytes(), UTF_8);
        Files.createDirectories(config().getParent());
        // The file is written before run, so the plugin starts with this port in its Web settings.
        Files.writeString(config(), text.replace("Port: 25580", "Port: " + port));
        List<String> replies = new ArrayList<>();
        Runnable client = () -> {
            // The first connection sends a wrong password and reads its one reply. The second logs
            // in, then sends a command, a message, a line with no space and bad Base64, which
            // gives the remaining five replies.
            for (String[] lines : new String[][] {{"wrong"}, {"change-me", "command " + base64("sweb"), "message " + base64("Hello"), "hello", "command ??"}}) {
                try (Socket socket = new Socket("127.0.0.1", port);
                     BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), UTF_8));
                     PrintWriter out = new PrintWriter(socket.getOutputStream(), true, UTF_8)) {
                    for (String line : lines) {
                        out.println(line);
                        // One reply is read per line sent, which matches the server's
                        // one-answer-per-line rule.
                        replies.add(in.readLine());
                    }
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        };
        // The client runs as part of the input, after Bob has joined, so Bob is online to get the
        // message.
        String out = run("join Bob", client);
        assertEquals(List.of("§cWrong password.", "§aLogged in.", "[Web] sweb", "§8[§cStaffChest§8] §7Hello", "§cWrong data.", "§cWrong data."), replies);
        // The sweb sent from the web runs as the console, so the reload reply is printed to the
        // console with the prefix.
        assertHas(out, "[console] [Web] sweb", "[console] §8[§cStaffChest§8] §7§aWeb settings reloaded.", "[Bob] §8[§cStaffChest§8] §7Hello");
    }

    private static String base64(String text) { return Base64.getEncoder().encodeToString(text.getBytes(UTF_8)); }

    @Test
    void swebReloadsForTheConsoleAndPermittedPlayers() throws Exception {
        // Bob lacks permission, while an op, a player holding staffchest.web and the console all
        // may reload.
        String out = run("join Admin op", "join Bob", "join Web staffchest.web", "Bob /sweb", "Admin /sweb", "Web /sweb", "console /sweb");
        assertHas(out, "[Bob] §8[§cStaffChest§8] §7§cYou do not have permission.", "[Admin] §8[§cStaffChest§8] §7§aWeb settings reloaded.",
                "[Web] §8[§cStaffChest§8] §7§aWeb settings reloaded.", "[console] §8[§cStaffChest§8] §7§aWeb settings reloaded.");
    }
}
