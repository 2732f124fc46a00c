// Stand-in for the Bukkit server API's Listener (not the real one).
package org.bukkit.event;

public interface Listener {
}
