/*
 * Turns the config into Punish objects in the plugin's shared list, loads the global strike
 * thresholds, and runs action lines for a player. PunishMenu finds a clicked punishment by display
 * name, reads the thresholds, and calls executeActions. createPunishments reloads the threshold
 * flag and map before building punishments, so it works both at startup and on a reload, as long
 * as destroy has cleared the list first.
 */
package me.talnotra.staffchest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.talnotra.staffchest.utilities.Utils;

import org.bukkit.Bukkit;
import org.bukkit.command.ConsoleCommandSender;

public class PunishManager {
    private Punisher plugin;
    private boolean useMaxStreaks;
    /**
     * Maps a total strike count across all punishments to the action lines run when the total
     * equals that key.
     */
    private HashMap<Integer, List<String>> maxStreaks;

    public PunishManager(Punisher plugin){
        this.plugin = plugin;
        this.useMaxStreaks = plugin.getConfig().getBoolean("Global-Strikes.Enabled");
        this.maxStreaks = new HashMap<>();
        loadMaxStreaks();
    }

    /**
     * Only numeric keys become thresholds; any other key is logged and skipped. The map is cleared
     * first, so a threshold taken out of the file is gone after a reload.
     */
    private void loadMaxStreaks(){
        maxStreaks.clear();
        // getKeys(false) returns only direct children, so each key is one threshold. The section
        // must exist, because getConfigurationSection returns null otherwise.
        for(String key : plugin.getConfig().getConfigurationSection("Global-Strikes.Strikes").getKeys(false)){
            try {
                int streak = Integer.parseInt(key);
                maxStreaks.put(streak, plugin.getConfig().getStringList("Global-Strikes.Strikes."+key+".Punishments"));
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
        }
    }

    public void executeActions(String player, List<String> actions){
        actions.forEach((action)->{
            executeAction(action, player);
        });
    }
    /**
     * A line starting "[message] " is colored and sent to the player if they are online. A line
     * starting "[console] " runs as a console command. The prefix and its space are removed, and
     * %player% is replaced with the name, so "[console] kick %player%" for Steve runs "kick
     * Steve". A line with any other start does nothing.
     */
    private void executeAction(String action, String player){
        if(action.startsWith("[message]")){
            action = action.replace("[message] ", "");
            if(player != null){
                action = action.replace("%player%", player);
            }
            if(Bukkit.getPlayer(player) != null) {
                Bukkit.getPlayer(player).sendMessage(Utils.color(action));
            }
        }
        if(action.startsWith("[console]")){
            action = action.replace("[console] ", "");
            if(player != null){
                action = action.replace("%player%", player);
            }
            ConsoleCommandSender console = Bukkit.getServer().getConsoleSender();
            Bukkit.dispatchCommand(console, action);
        }
    }

    /**
     * Compares the colored configured name with an item's display name, ignoring case, and returns
     * the first match or null.
     */
    public Punish getPunish(String name) {
        for (Punish punish : plugin.getPunishes()) {
            if (Utils.color(punish.getName()).equalsIgnoreCase(name)) {
                return punish;
            }
        }

        return null;
    }
    public Punish getPunishbyID(String ID){
        for(Punish punish : plugin.getPunishes()) {
            if (Utils.color(punish.getId()).equalsIgnoreCase(ID)) {
                return punish;
            }
        }
        return null;
    }

    /**
     * Appends to the plugin's list, so destroy must run first or entries are duplicated.
     */
    public void createPunishments() {
        // Reading the flag and thresholds again here lets a config reload take effect on the
        // existing manager.
        this.useMaxStreaks = plugin.getConfig().getBoolean("Global-Strikes.Enabled");
        loadMaxStreaks();
        for (String id : plugin.getConfig().getConfigurationSection("Punishments").getKeys(false)) {
            String name = plugin.getConfig().getString("Punishments." + id + ".Name");
            int slot = plugin.getConfig().getInt("Punishments." + id + ".Slot");
            int maxStrikes = plugin.getConfig().getInt("Punishments." + id + ".Max-Strikes");
            List<String> maxStrikesActions = plugin.getConfig().getStringList("Punishments."+id+".Max-Strike-Actions");
            String material = plugin.getConfig().getString("Punishments." + id + ".Material");
            List<String> lore = plugin.getConfig().getStringList("Punishments." + id + ".Lore");
            Map<String, List<String>> strikes = new HashMap<>();

                    // Every punishment needs a Strikes section, as getConfigurationSection returns
                    // null when it is missing.
                    for (String strike : plugin.getConfig().getConfigurationSection("Punishments." + id + ".Strikes").getKeys(false)) {
                        List<String> action = plugin.getConfig().getStringList("Punishments." + id + ".Strikes." + strike + ".Commands");
                        strikes.put(strike, action);
                    }


            String permission = plugin.getConfig().getString("Punishments." + id + ".Permission");
            Punish punish = new Punish(id, slot, name, permission, lore, material, strikes, maxStrikes, maxStrikesActions);
            plugin.getPunishes().add(punish);
            // Called after each add, so each call sees the list with this punishment already in
            // it.
            plugin.getSQLManager().createPunishmentsColumn();
        }
    }
    public void destroy(){
        plugin.getPunishes().clear();
    }

    public boolean isUseMaxStreaks() {
        return useMaxStreaks;
    }
    public HashMap<Integer, List<String>> getMaxStreaks() {
        return maxStreaks;
    }
}
