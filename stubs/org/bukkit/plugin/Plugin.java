// Stand-in for the Bukkit server API's Plugin (not the real one).
package org.bukkit.plugin;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {

	Server getServer();

	FileConfiguration getConfig();
}
