/*
 * Hands out the one PlayerMenuUtility a player has, making it the first time that player asks.
 */
package me.talnotra.staffchest.utilities.menusystem;

import java.util.HashMap;

import org.bukkit.entity.Player;

/**
 * Keeps one PlayerMenuUtility per player.
 */
public class PlayerMenuUtilityManager {
    private HashMap<Player, PlayerMenuUtility> playerMenuUtilities = new HashMap<>();

    public PlayerMenuUtility getPlayerMenuUtility(Player p) {
        // Keyed by the Player object. Nothing in this class removes an entry.
        return playerMenuUtilities.computeIfAbsent(p, PlayerMenuUtility::new);
    }
}
