// Stand-in for the Bukkit API (not the real one): a whole configuration file.
package org.bukkit.configuration.file;

import java.util.Map;

import org.bukkit.configuration.MemorySection;

/**
 * Has no save methods, unlike Bukkit's FileConfiguration.
 */
public abstract class FileConfiguration extends MemorySection {
    protected FileConfiguration(Map<String, Object> map) { super(map); }
}
