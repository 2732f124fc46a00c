// Stand-in for the Bukkit server API's PlayerInventory (not the real one): 36 slots, the hand being slot 0, and 4 armour slots.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory extends Inventory {

	/** Boots, leggings, chestplate, helmet. */
	private final ItemStack[] armor = new ItemStack[4];

	public PlayerInventory() {
		super(36, "Inventory");
	}

	public ItemStack getBoots() {
		return armor[0];
	}

	public ItemStack getLeggings() {
		return armor[1];
	}

	public ItemStack getChestplate() {
		return armor[2];
	}

	public ItemStack getHelmet() {
		return armor[3];
	}

	public void setArmor(int slot, ItemStack item) {
		armor[slot] = orEmpty(item);
	}

	/** Empty armour slots come back as AIR. */
	public ItemStack[] getArmorContents() {
		ItemStack[] contents = new ItemStack[armor.length];
		for (int i = 0; i < armor.length; i++)
			contents[i] = armor[i] == null ? new ItemStack(Material.AIR) : armor[i];
		return contents;
	}
}
