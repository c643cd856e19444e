// Stand-in for the Bukkit API (not the real one): a command declared in plugin.yml.
package org.bukkit.command;

public class Command {
    private final String usage;
    private CommandExecutor executor;

    /**
     * Takes the usage text, not the name as in Bukkit.
     */
    public Command(String usage) { this.usage = usage; }

    public String getUsage() { return usage; }
    public CommandExecutor getExecutor() { return executor; }
    public void setExecutor(CommandExecutor executor) { this.executor = executor; }
}
