/*
 * Holds one player's menu state: the owning player and the name of whoever they are punishing.
 */
package me.talnotra.staffchest.utilities.menusystem;

import org.bukkit.entity.Player;

public class PlayerMenuUtility {
    private Player owner;
    private String punishing;

    public PlayerMenuUtility(Player owner) { this.owner = owner; }

    public Player getOwner() { return owner; }
    public void setPunishing(String punishing) { this.punishing = punishing; }
    public String getPunishing() { return punishing; }
}
