// Stand-in for WorldGuard's GlobalRegionManager (not the real one): a RegionManager per world.
package com.sk89q.worldguard.protection;

import com.sk89q.worldguard.protection.managers.RegionManager;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.World;

public class GlobalRegionManager {

	private final Map<World, RegionManager> managers = new HashMap<World, RegionManager>();

	public RegionManager get(World world) {
		if (!managers.containsKey(world))
			managers.put(world, new RegionManager());
		return managers.get(world);
	}
}
