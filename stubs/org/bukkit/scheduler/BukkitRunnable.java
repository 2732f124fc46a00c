// Stand-in for the Bukkit server API's BukkitRunnable (not the real one): the server's tick runs it.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {

	public void runTaskTimer(Plugin plugin, long delay, long period) {
		plugin.getServer().scheduleTimer(this, delay, period);
	}
}
