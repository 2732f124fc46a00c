// Stand-in for WorldGuard's ApplicableRegionSet (not the real one): the regions holding one location.
package com.sk89q.worldguard.protection;

import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.Iterator;
import java.util.List;

public class ApplicableRegionSet implements Iterable<ProtectedRegion> {

	private final List<ProtectedRegion> regions;

	public ApplicableRegionSet(List<ProtectedRegion> regions) {
		this.regions = regions;
	}

	/** The state the regions set for the flag, DENY winning, or null when none sets it. */
	public StateFlag.State getFlag(StateFlag flag) {
		StateFlag.State state = null;
		for (ProtectedRegion region : regions) {
			if (region.getFlag(flag) != null && state != StateFlag.State.DENY)
				state = region.getFlag(flag);
		}
		return state;
	}

	@Override
	public Iterator<ProtectedRegion> iterator() {
		return regions.iterator();
	}
}
