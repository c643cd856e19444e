/*
 * Starts and stops the plugin, and holds the objects the other classes reach through it. onEnable
 * prepares the config file, opens the SQL manager, builds staff and punishment state, and copies
 * web settings into the static SocketConfig fields. After that it starts the socket server,
 * registers commands and registers the listener. The punishment list lives here and is filled and
 * cleared by PunishManager. onDisable closes the socket server and the database, and empties the
 * list.
 */
package me.talnotra.staffchest;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import com.tchristofferson.configupdater.ConfigUpdater;

import me.talnotra.staffchest.commands.PunishCommand;
import me.talnotra.staffchest.commands.ReportCommand;
import me.talnotra.staffchest.commands.RequestCommand;
import me.talnotra.staffchest.commands.StaffChestCommand;
import me.talnotra.staffchest.sql.SQLManager;
import me.talnotra.staffchest.utilities.menusystem.PlayerMenuUtilityManager;
import me.talnotra.staffchest.web.bukkit.BukkitCommand;
import me.talnotra.staffchest.web.bukkit.BukkitEventManager;
import me.talnotra.staffchest.web.shared.SocketConfig;
import me.talnotra.staffchest.web.shared.SocketServer;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Punisher extends JavaPlugin {
    /**
     * Set at the start of onEnable, so the static sendCommand can schedule tasks against this
     * plugin.
     */
    private static Punisher instance;
    private SQLManager sql;
    /**
     * Shared list that PunishManager fills and clears, and that PunishMenu reads for items and
     * totals.
     */
    private ArrayList<Punish> punishes = new ArrayList<>();
    private PunishManager punishManager;
    private PlayerMenuUtilityManager playerMenuUtilityManager;
    private StaffManager staffManager;
    private SocketServer socketServer;

    public static Punisher getInstance(){
        return instance;
    }
    @Override
    public void onEnable() {
        instance = this;
        createConfig();
        // The database comes before initInstances, because createPunishments calls
        // createPunishmentsColumn on it.
        initDatabase();
        initInstances();
        configLoad();
        try {
            // If the socket server fails to start, the error is printed and enabling continues, so
            // commands and listeners are still registered.
            socketServer = new SocketServer(new BukkitEventManager());
            socketServer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }

        getCommand("sweb").setExecutor(new BukkitCommand());
        getCommand("report").setExecutor(new ReportCommand(this));
        getCommand("request").setExecutor(new RequestCommand(this));
        getCommand("staffchest").setExecutor(new StaffChestCommand(this));
        getCommand("punish").setExecutor(new PunishCommand(this));
        this.getServer().getPluginManager().registerEvents(new Listeners(this), this);
    }
    @Override
    public void onDisable() {
        if (socketServer != null) {
            socketServer.close();
        }
        // punishManager.destroy empties the shared list, so a later enable on the same instance
        // does not add every punishment twice.
        sql.onDisable();
        punishManager.destroy();
    }

    private void initInstances(){
        // Staff who are already online are registered at startup, so a reload does not lose menu
        // owners.
        this.staffManager = new StaffManager();
        staffManager.init(this);
        this.staffManager.checkOnline();
        this.punishManager = new PunishManager(this);
        this.punishManager.createPunishments();
        this.playerMenuUtilityManager = new PlayerMenuUtilityManager();
        // Called once more after every punishment has been created.
        this.sql.createPunishmentsColumn();
    }

    public void configLoad(){
        // Reloads from disk, so calling configLoad again picks up edits to the Web section.
        reloadConfig();
        FileConfiguration configuration = getConfig();
        // '&' color codes become the section sign; replaceAll and replace give the same result
        // here, because '&' has no special meaning in a regex.
        SocketConfig.prefix = configuration.getString("Web.Prefix").replaceAll("&", "\u00a7");
        SocketConfig.port = configuration.getInt("Web.Port");
        SocketConfig.password = configuration.getString("Web.Password");
        SocketConfig.wrongPassword = configuration.getString("Web.WrongPassword").replace("&", "\u00a7");
        SocketConfig.wrongData = configuration.getString("Web.WrongData").replace("&", "\u00a7");
        SocketConfig.successfullyLogin = configuration.getString("Web.SuccessfullyLogin").replace("&", "\u00a7");
        SocketConfig.consoleInfo = configuration.getString("Web.ConsoleInfo");
        SocketConfig.commandPermission = configuration.getString("Web.CommandPermission");
        SocketConfig.noPermissions = configuration.getString("Web.NoPermissions").replace("&", "\u00a7");
        SocketConfig.pluginReloaded = configuration.getString("Web.PluginReloaded").replace("&", "\u00a7");
    }

    /**
     * Runs the command as the console on the server's thread.
     */
    public static boolean sendCommand(String command){
        // Returns true as soon as the task is scheduled, before the command has run, so the result
        // says nothing about whether the command worked.
        Bukkit.getScheduler().scheduleSyncDelayedTask(Punisher.getInstance(), ()-> Bukkit.dispatchCommand(Bukkit.getServer().getConsoleSender(), command));
        return true;
    }

    private void createConfig() {
        // Writes the bundled config.yml only when none exists yet. The updater then adds new
        // default keys to the existing file, leaving the two listed sections as the user wrote
        // them.
        saveDefaultConfig();
        File configFile = new File(getDataFolder(), "config.yml");
        try {
            ConfigUpdater.update(this, "config.yml", configFile, Arrays.asList("Punishments", "Global-Strikes"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reload so getConfig reflects any keys the updater just wrote.
        reloadConfig();
    }

    private void initDatabase(){
        sql = new SQLManager(this);
    }
    public SQLManager getSQLManager(){
        return sql;
    }
    public ArrayList<Punish> getPunishes() {
        return punishes;
    }
    public PunishManager getPunishManager() {
        return punishManager;
    }
    public PlayerMenuUtilityManager getPlayerMenuUtilityManager() {
        return playerMenuUtilityManager;
    }
    public StaffManager getStaffManager() {
        return staffManager;
    }
}
