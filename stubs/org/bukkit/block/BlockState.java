// Stand-in for the Bukkit server API's BlockState (not the real one).
package org.bukkit.block;

public class BlockState {
}
