// Stand-in for the Bukkit server API's PotionEffectType (not the real one).
package org.bukkit.potion;

public enum PotionEffectType {
	SPEED, JUMP, NIGHT_VISION
}
