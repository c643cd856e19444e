// Stand-in for the Bukkit API (not the real one): an online player, with op, permissions and the inventory open for them.
package org.bukkit.entity;

import java.util.Set;

import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Player implements CommandSender {
    private final String name;
    private final boolean op;
    private final Set<String> permissions;
    private Inventory openInventory;

    public Player(String name, boolean op, Set<String> permissions) {
        this.name = name;
        this.op = op;
        this.permissions = permissions;
    }

    public String getName() { return name; }
    public boolean isOp() { return op; }
    /** An op holds every permission, as under a server's default permissions. */
    public boolean hasPermission(String permission) { return op || permissions.contains(permission); }
    public void sendMessage(String message) { Bukkit.getServer().print(name, message); }
    /**
     * Null when nothing is open, while Bukkit returns an InventoryView.
     */
    public Inventory getOpenInventory() { return openInventory; }

    /**
     * Only records and prints the inventory, while Bukkit returns the view it opens.
     */
    public void openInventory(Inventory inventory) {
        openInventory = inventory;
        sendMessage("opens inventory \"" + inventory.getTitle() + "\" (" + inventory.getSize() + " slots)");
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item == null) continue;
            String meta = item.hasItemMeta() ? " \"" + item.getItemMeta().getDisplayName() + "\" " + item.getItemMeta().getLore() : "";
            sendMessage("  slot " + slot + ": " + item.getType() + ":" + item.getDurability() + " x" + item.getAmount() + meta);
        }
    }

    public void closeInventory() {
        if (openInventory != null) sendMessage("closes inventory \"" + openInventory.getTitle() + "\"");
        openInventory = null;
    }

    public Spigot spigot() { return new Spigot(); }

    public class Spigot {
        /** Prints the text, and where there are any the URL that a click opens and the hover text. */
        public void sendMessage(BaseComponent... components) {
            for (BaseComponent component : components) {
                String click = component.getClickEvent() == null ? "" : " <click: " + component.getClickEvent().getValue() + ">";
                String hover = component.getHoverEvent() == null ? "" : " <hover: " + BaseComponent.toPlainText(component.getHoverEvent().getValue()) + ">";
                // Each component prints as its own line, while Bukkit sends them all as one chat
                // message.
                Player.this.sendMessage(component.toPlainText() + click + hover);
            }
        }
    }
}
