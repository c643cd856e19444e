/*
 * Keeps the strike counts in SQLite over one shared connection. The constructor opens the file and
 * makes the table, createPunishmentsColumn then adds a column per configured punishment, and the
 * per-player methods read or write one column of one row, looked up by name. onDisable closes the
 * connection, so no call may follow it. A SQL failure is printed and becomes false, 0 or no
 * change, and is never thrown to the caller.
 */
package me.talnotra.staffchest.sql;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import me.talnotra.staffchest.Punish;
import me.talnotra.staffchest.Punisher;

/**
 * The SQLite file database.db in the data folder: a "players" table keyed by name (in any case),
 * with one integer column per punishment, named by its upper-cased id, that counts its strikes.
 */
public class SQLManager {
    private Punisher plugin;
    private Connection connection;

    public SQLManager(Punisher plugin){
        this.plugin = plugin;
        try {
            // Loading the driver class makes sure the SQLite JDBC driver is registered before
            // DriverManager is asked for the jdbc:sqlite URL.
            Class.forName("org.sqlite.JDBC");
            connection = DriverManager.getConnection("jdbc:sqlite:" + new File(plugin.getDataFolder(), "database.db"));
            try (Statement statement = connection.createStatement()) {
                // The table starts with the name column only. COLLATE NOCASE makes both the key
                // and every NAME = ? lookup ignore case, so "bob" and "Bob" share one row.
                statement.executeUpdate("CREATE TABLE IF NOT EXISTS players (NAME TEXT PRIMARY KEY COLLATE NOCASE)");
            }
        } catch (ClassNotFoundException | SQLException e) {
            e.printStackTrace();
        }
    }

    public void onDisable(){
        try {
            connection.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a column, default 0, for each punishment that has none yet.
     */
    public void createPunishmentsColumn(){
        for (Punish punish : plugin.getPunishes()) {
            // An id such as "hacking" becomes the column HACKING. existColumn compares without
            // case, so a column made earlier in another case counts as already there.
            String column = punish.getId().toUpperCase();
            if (!existColumn(column)) {
                try (Statement statement = connection.createStatement()) {
                    // NOT NULL DEFAULT 0 gives every row already in the table a count of 0 in the
                    // new column, so reads never see null.
                    statement.executeUpdate("ALTER TABLE players ADD COLUMN \"" + column + "\" INTEGER NOT NULL DEFAULT 0");
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public boolean existColumn(String column){
        try (Statement statement = connection.createStatement(); ResultSet rs = statement.executeQuery("PRAGMA table_info(players)")) {
            while (rs.next()) {
                if (rs.getString("name").equalsIgnoreCase(column)) {
                    return true;
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Also reached when the query fails, so an error reads as a missing column.
        return false;
    }

    /**
     * Drops the column and every count in it; false when that fails.
     */
    public boolean clearPunishment(String column){
        try (Statement statement = connection.createStatement()) {
            // A later createPunishmentsColumn call adds the column back, all zeros, if the
            // punishment is still configured.
            statement.executeUpdate("ALTER TABLE players DROP COLUMN \"" + column + "\"");
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean playerExist(String name){
        try (PreparedStatement ps = connection.prepareStatement("SELECT 1 FROM players WHERE NAME = ?")) {
            ps.setString(1, name);
            try (ResultSet rs = ps.executeQuery()) {
                // True when some row matches, with the name compared without case by the column's
                // collation.
                return rs.next();
            }
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Adds a row for the player; one that is there already stays as it is.
     */
    public void createPlayer(String name){
        // OR IGNORE relies on NAME being the primary key: a second join, even with the name in
        // another case, hits the key and leaves the counts as they are.
        try (PreparedStatement ps = connection.prepareStatement("INSERT OR IGNORE INTO players (NAME) VALUES (?)")) {
            ps.setString(1, name);
            ps.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The player's count in that column; 0 for a player with no row.
     */
    public int getPlayer(String name, String column){
        // Only values can be ? parameters, so the column name is written into the SQL text in
        // quotes and only the name is bound.
        try (PreparedStatement ps = connection.prepareStatement("SELECT \"" + column + "\" FROM players WHERE NAME = ?")) {
            ps.setString(1, name);
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() ? rs.getInt(1) : 0;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Stores the value as given rather than adding to it, so a caller reads with getPlayer,
     * changes the count and writes it back. A name with no row matches nothing and nothing
     * changes.
     */
    public void updateInfraction(String name, String column, int value){
        try (PreparedStatement ps = connection.prepareStatement("UPDATE players SET \"" + column + "\" = ? WHERE NAME = ?")) {
            ps.setInt(1, value);
            ps.setString(2, name);
            ps.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
