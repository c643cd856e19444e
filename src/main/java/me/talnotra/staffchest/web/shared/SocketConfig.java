/*
 * Static settings shared by SocketServer, BukkitEventManager and UtilSocket. They stay null or 0
 * until Punisher.configLoad fills them, so they must be loaded before a SocketServer is made.
 */
package me.talnotra.staffchest.web.shared;

/**
 * The web console's settings, filled from the "Web" section by Punisher.configLoad.
 */
public class SocketConfig {
    public static String prefix;
    /**
     * Read only when a SocketServer is built, so a new port takes effect only with a new server.
     */
    public static int port;
    public static String password;
    public static String wrongPassword;
    public static String wrongData;
    public static String successfullyLogin;
    public static String consoleInfo;
    public static String commandPermission;
    public static String noPermissions;
    public static String pluginReloaded;
}
