// Stand-in for WorldGuard's RegionManager (not the real one): one world's regions.
package com.sk89q.worldguard.protection.managers;

import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;

public class RegionManager {

	private final List<ProtectedRegion> regions = new ArrayList<ProtectedRegion>();

	/**
	 * Regions simply pile up here; WorldGuard's addRegion replaces any region with the same id.
	 */
	public void addRegion(ProtectedRegion region) {
		regions.add(region);
	}

	public ApplicableRegionSet getApplicableRegions(Location location) {
		List<ProtectedRegion> found = new ArrayList<ProtectedRegion>();
		for (ProtectedRegion region : regions) {
			if (region.contains(location))
				found.add(region);
		}
		return new ApplicableRegionSet(found);
	}
}
