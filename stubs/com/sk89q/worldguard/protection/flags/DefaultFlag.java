// Stand-in for WorldGuard's DefaultFlag (not the real one).
package com.sk89q.worldguard.protection.flags;

public class DefaultFlag {

	public static final StateFlag BUILD = new StateFlag();
	public static final StateFlag PASSTHROUGH = new StateFlag();
}
