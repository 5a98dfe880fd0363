// Stand-in for the Bukkit API: a plug-in as the server knows it.
package org.bukkit.plugin;

import java.io.File;

public interface Plugin {

    String getName();

    File getDataFolder();

    boolean isEnabled();
}
