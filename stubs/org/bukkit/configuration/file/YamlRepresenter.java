// Stand-in for the Bukkit API (not the real one): the plain snakeyaml representer.
package org.bukkit.configuration.file;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.representer.Representer;

/**
 * Represents no configuration sections or serializable objects, unlike Bukkit's.
 */
public class YamlRepresenter extends Representer {
    public YamlRepresenter() { super(new DumperOptions()); }
}
