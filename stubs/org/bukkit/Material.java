// Stand-in for the Bukkit API (not the real one): a few item materials, looked up by name.
package org.bukkit;

public enum Material {
    AIR, STONE, WOOL, PAPER, BOOK, BOOK_AND_QUILL, BARRIER, BEDROCK, IRON_SWORD, DIAMOND_SWORD, BOW, SKULL_ITEM, IRON_FENCE, TNT, REDSTONE, EMERALD;

    /** The material of that name, in any case and with spaces for underscores, or null. */
    public static Material matchMaterial(String name) {
        try {
            return valueOf(name.toUpperCase().replace(' ', '_'));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
