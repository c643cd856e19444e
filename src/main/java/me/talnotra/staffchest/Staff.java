/*
 * Pairs a staff player with the name of the player they are punishing; the name stays null until
 * setPunishing is called.
 */
package me.talnotra.staffchest;

import org.bukkit.entity.Player;

public class Staff {
    private Player player;
    private String punishing;

    public Staff(Player player){
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
    public String getPunishing() {
        return punishing;
    }
    public void setPunishing(String punishing) {
        this.punishing = punishing;
    }
}
