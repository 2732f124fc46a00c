// Stand-in for WorldGuard's ProtectedRegion (not the real one): a cuboid with flags and members.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldguard.protection.flags.StateFlag;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.Location;

public class ProtectedRegion {

	private final int[] min, max;
	private final Map<StateFlag, StateFlag.State> flags = new HashMap<StateFlag, StateFlag.State>();
	private final Set<String> members = new HashSet<String>();

	public ProtectedRegion(int x1, int y1, int z1, int x2, int y2, int z2) {
		min = new int[] { Math.min(x1, x2), Math.min(y1, y2), Math.min(z1, z2) };
		max = new int[] { Math.max(x1, x2), Math.max(y1, y2), Math.max(z1, z2) };
	}

	public boolean contains(Location l) {
		int[] at = { l.getBlockX(), l.getBlockY(), l.getBlockZ() };
		for (int i = 0; i < 3; i++) {
			if (at[i] < min[i] || at[i] > max[i])
				return false;
		}
		return true;
	}

	public StateFlag.State getFlag(StateFlag flag) {
		return flags.get(flag);
	}

	public void setFlag(StateFlag flag, StateFlag.State state) {
		flags.put(flag, state);
	}

	/**
	 * Membership is a plain name lookup here; WorldGuard's isMember takes a LocalPlayer and also
	 * counts owners.
	 */
	public boolean isMember(String player) {
		return members.contains(player);
	}
}
