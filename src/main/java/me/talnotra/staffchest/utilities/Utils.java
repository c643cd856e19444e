/*
 * Text and item helpers for menus: color turns "&" codes into chat color codes, and item builds a
 * menu item with that coloring applied to its name and lore.
 */
package me.talnotra.staffchest.utilities;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Utils {

    /**
     * Turns "&" color codes into Minecraft's section-sign codes.
     */
    public static String color(String text){
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    /**
     * The display name and every lore line are colored, so a menu item's name equals the colored
     * config name.
     */
    public static ItemStack item(Material material, String name, List<String> lore, int amount, short data){
        // data becomes the stack's damage value, which the test's slot lines print after the
        // colon, as in WOOL:14.
        ItemStack item = new ItemStack(material, amount, data);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(color(name));
        // A new list leaves the caller's lore unchanged. The loop reads lore, so it must not be
        // null.
        List<String> coloredLore = new ArrayList<>();
        for(String line : lore){
            coloredLore.add(color(line));
        }
        meta.setLore(coloredLore);
        // getItemMeta hands out a copy, so the changes only reach the item once it is set back.
        item.setItemMeta(meta);
        return item;
    }
}
