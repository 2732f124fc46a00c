// Stand-in for the Bukkit server API's Recipe (not the real one).
package org.bukkit.inventory;

public interface Recipe {
	ItemStack getResult();
}
