// Stand-in for the Bukkit API (not the real one): YAML read with snakeyaml, every key taken as text.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    private YamlConfiguration(Map<String, Object> map) { super(map); }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        // Malformed YAML throws snakeyaml's exception here, while Bukkit logs it and returns an
        // empty configuration.
        return new YamlConfiguration(textKeys(new Yaml(new YamlConstructor()).load(reader)));
    }

    /** An empty configuration where the file is missing or unreadable, as on a server. */
    public static YamlConfiguration loadConfiguration(File file) {
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            return loadConfiguration(reader);
        } catch (IOException e) {
            return new YamlConfiguration(new LinkedHashMap<>());
        }
    }

    private static Map<String, Object> textKeys(Object yaml) {
        Map<String, Object> map = new LinkedHashMap<>();
        if (yaml instanceof Map<?, ?> values) {
            values.forEach((key, value) -> map.put(String.valueOf(key), value instanceof Map ? textKeys(value) : value));
        }
        return map;
    }
}
