/*
 * Holds the WorldGuard plug-in when the server runs one. getWorldGuard looks it up once on enable;
 * wg stays null without it, and Utilities then treats every block as unprotected.
 */
package main;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class WorldGuardClass {

	public static WorldGuardPlugin wg;

	public static void getWorldGuard() {
		Plugin plugin = Bukkit.getServer().getPluginManager().getPlugin("WorldGuard");
		wg = plugin instanceof WorldGuardPlugin ? (WorldGuardPlugin) plugin : null;
	}

	/**
	 * Whether WorldGuard lets this player build, and so break blocks, at the location.
	 */
	public static boolean canDestroyBlock(Location location, Player player) {
		return wg.canBuild(player, location);
	}
}
