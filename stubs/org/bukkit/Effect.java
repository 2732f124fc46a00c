// Stand-in for the Bukkit server API's Effect (not the real one).
package org.bukkit;

public enum Effect {
	STEP_SOUND
}
