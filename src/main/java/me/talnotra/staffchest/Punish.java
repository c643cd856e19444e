/*
 * Holds one punishment type read from the config: its id, menu slot, display name, material, lore,
 * required permission, per-strike actions and the actions that take over once a strike cap is
 * reached. PunishManager builds these objects and PunishMenu reads them.
 */
package me.talnotra.staffchest;

import java.util.List;
import java.util.Map;

public class Punish {
    private String id;
    private int slot;
    /**
     * Strike count at or above which PunishMenu runs maxStrikesActions instead of the per-strike
     * actions.
     */
    private int maxStrikes;
    private String permission;
    private String name;
    private List<String> lore;
    private List<String> maxStrikesActions;
    /**
     * A material name, optionally followed by ';' and a data value, such as "WOOL;14";
     * PunishMenu.setItems splits it.
     */
    private String material;
    /**
     * Keys are strike numbers still held as the config's strings. Values are the action lines to
     * run when the target's count equals that number.
     */
    private Map<String, List<String>> actions;


    public Punish(String id, int slot, String name, String permission, List<String> lore, String material, Map<String, List<String>> actions, int maxStrikes, List<String> maxStrikesActions) {
        this.id = id;
        this.slot = slot;
        this.permission = permission;
        this.name = name;
        this.lore = lore;
        this.material = material;
        this.actions = actions;
        this.maxStrikes = maxStrikes;
        this.maxStrikesActions = maxStrikesActions;
    }

    public String getId() {
        return id;
    }
    public int getSlot() {
        return slot;
    }
    public int getMaxStrikes() {
        return maxStrikes;
    }
    public String getPermission() {
        return permission;
    }
    public String getName() {
        return name;
    }
    public List<String> getLore() {
        return lore;
    }
    public List<String> getMaxStrikesActions() {
        return maxStrikesActions;
    }
    public String getMaterial() {
        return material;
    }
    public Map<String, List<String>> getActions() {
        return actions;
    }
}
