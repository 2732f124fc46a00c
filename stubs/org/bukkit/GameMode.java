// Stand-in for the Bukkit server API's GameMode (not the real one).
package org.bukkit;

public enum GameMode {
	SURVIVAL, CREATIVE
}
