// Stand-in for the Bukkit server API's FileConfiguration (not the real one).
package org.bukkit.configuration.file;

import org.bukkit.configuration.ConfigurationSection;

public class FileConfiguration extends ConfigurationSection {
}
