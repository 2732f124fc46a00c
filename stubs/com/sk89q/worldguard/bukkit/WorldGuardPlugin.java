// Stand-in for the WorldGuard plug-in (not the real one): cuboid regions with flags and members, per world.
package com.sk89q.worldguard.bukkit;

import com.sk89q.worldguard.protection.GlobalRegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class WorldGuardPlugin implements Plugin {

	private final GlobalRegionManager regionManager = new GlobalRegionManager();
	private final FileConfiguration config = new YamlConfiguration();

	@Override
	public Server getServer() {
		return Bukkit.getServer();
	}

	@Override
	public FileConfiguration getConfig() {
		return config;
	}

	public GlobalRegionManager getGlobalRegionManager() {
		return regionManager;
	}

	/** False inside a region the player is not a member of. */
	public boolean canBuild(Player player, Location location) {
		for (ProtectedRegion region : regionManager.get(location.getWorld()).getApplicableRegions(location)) {
			if (!region.isMember(player.getName()))
				return false;
		}
		return true;
	}
}
