// Stand-in for the Bukkit API (not the real one).
package org.bukkit.plugin;

import java.io.InputStream;

public interface Plugin {
    InputStream getResource(String filename);
}
