// Stand-in for the Bukkit server API's Chest (not the real one): a 27-slot inventory kept with its block.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

public class Chest extends BlockState {

	private final Inventory inventory = new Inventory(27, "Chest");

	public Inventory getInventory() {
		return inventory;
	}
}
