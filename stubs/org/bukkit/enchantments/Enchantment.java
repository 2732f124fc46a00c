// Stand-in for the Bukkit server API's Enchantment (not the real one): a handful of enchantments and the items they take.
package org.bukkit.enchantments;

import org.bukkit.inventory.ItemStack;

public enum Enchantment {

	DAMAGE_ALL(5), DIG_SPEED(5), DURABILITY(3);

	private final int maxLevel;

	Enchantment(int maxLevel) {
		this.maxLevel = maxLevel;
	}

	public int getMaxLevel() {
		return maxLevel;
	}

	/** Sharpness for swords and axes, efficiency for digging tools, unbreaking for anything that wears. */
	public boolean canEnchantItem(ItemStack item) {
		String name = item.getType().name();
		if (this == DAMAGE_ALL)
			return name.endsWith("_SWORD") || name.endsWith("_AXE");
		if (this == DIG_SPEED)
			return name.endsWith("_PICKAXE") || name.endsWith("_AXE") || name.endsWith("_SPADE");
		return item.getType().getMaxDurability() > 0;
	}
}
