// Stand-in for the Bukkit API (not the real one): a section of nested maps, read by dotted paths.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MemorySection implements ConfigurationSection {
    protected Map<String, Object> map;

    /**
     * Wraps the given map itself, while Bukkit's MemorySection has no such public constructor.
     */
    public MemorySection(Map<String, Object> map) { this.map = map; }

    /** The value at a dotted path; a nested map comes back as a section. */
    @SuppressWarnings("unchecked")
    public Object get(String path) {
        Object value = map;
        for (String key : path.split("\\.")) {
            if (!(value instanceof Map)) return null;
            value = ((Map<String, Object>) value).get(key);
        }
        return value instanceof Map ? new MemorySection((Map<String, Object>) value) : value;
    }

    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        for (String key : map.keySet()) {
            keys.add(key);
            if (deep && get(key) instanceof MemorySection section) {
                for (String child : section.getKeys(true)) keys.add(key + "." + child);
            }
        }
        return keys;
    }

    public boolean contains(String path) { return get(path) != null; }
    public boolean isConfigurationSection(String path) { return get(path) instanceof ConfigurationSection; }
    public ConfigurationSection getConfigurationSection(String path) { return get(path) instanceof ConfigurationSection section ? section : null; }

    public String getString(String path) {
        Object value = get(path);
        return value == null || value instanceof ConfigurationSection ? null : value.toString();
    }
    public int getInt(String path) { return get(path) instanceof Number number ? number.intValue() : 0; }
    public boolean getBoolean(String path) { return get(path) instanceof Boolean bool && bool; }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List<?> values) {
            // Every non-null element becomes text, while Bukkit keeps only strings, numbers,
            // booleans and characters.
            for (Object value : values) if (value != null) list.add(value.toString());
        }
        return list;
    }
}
