// Stand-in for the Bukkit API (not the real one): the safe snakeyaml constructor.
package org.bukkit.configuration.file;

import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.constructor.SafeConstructor;

/**
 * Builds no serialized objects from "==" maps, unlike Bukkit's.
 */
public class YamlConstructor extends SafeConstructor {
    public YamlConstructor() { super(new LoaderOptions()); }
}
