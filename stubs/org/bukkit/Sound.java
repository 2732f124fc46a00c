// Stand-in for the Bukkit server API's Sound (not the real one).
package org.bukkit;

public enum Sound {
	CAT_HISS, LEVEL_UP, CLICK
}
