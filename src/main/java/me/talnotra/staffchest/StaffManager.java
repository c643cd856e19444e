/*
 * Keeps the in-memory list of staff players, matched by name without regard to case. checkOnline
 * registers online players who are operators or hold staffchest.staff. getStaff returns the entry
 * whose target PunishMenu uses, or null if the name is not listed.
 */
package me.talnotra.staffchest;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class StaffManager {

    private Punisher plugin;

    private ArrayList<Staff> staffs = new ArrayList<>();

    public void init(Punisher plugin) {
        this.plugin = plugin;
    }

    public void checkOnline(){
        for(Player online : Bukkit.getOnlinePlayers()){
            if(online.isOp() || online.hasPermission("staffchest.staff")){
                // The containsStaff check skips players already listed, so calling checkOnline
                // again adds no duplicates.
                if(!containsStaff(online.getName()))
                    addStaff(online);
            }
        }
    }

    public Staff getStaff(String player){
        for(Staff staff : staffs){
            if(staff.getPlayer().getName().equalsIgnoreCase(player))
                return staff;
        }
        return null;
    }

    public boolean containsStaff(String name){
        for(Staff staff : staffs){
            if(staff.getPlayer().getName().equalsIgnoreCase(name))
                return true;
        }
        return false;
    }
    /**
     * Returns false and changes nothing when a player with the same name, ignoring case, is
     * already listed.
     */
    public boolean addStaff(Player p){
        if(!containsStaff(p.getName())){
            Staff staff = new Staff(p);
            staffs.add(staff);
            return true;
        }
        return false;
    }
    public boolean removeStaff(String name){
        if(containsStaff(name)) {
            for (Staff staff : staffs) {
                if(staff.getPlayer().getName().equalsIgnoreCase(name)) {
                    // Removing inside the for-each loop is followed at once by a return, so the
                    // loop never steps past the change.
                    staffs.remove(staff);
                    return true;
                }
            }
        }
        return false;
    }
}
