/*
 * The electric tools: the material each one is recognised by and its display name. Their charge
 * is kept in the durability of that material; the battery is a diamond hoe whose durability holds
 * its store, and the reader has no durability and so no charge.
 */
package tools;

import org.bukkit.Material;

public enum ToolType {

	BATTERY(Material.DIAMOND_HOE, "Battery"), ELECTRIC_READER(Material.WATCH, "Electric Reader"),
	SWORD(Material.IRON_SWORD, "Electric Sword"), AXE(Material.IRON_AXE, "Electric Axe"),
	PICKAXE(Material.IRON_PICKAXE, "Electric Pickaxe"), SHOVEL(Material.IRON_SPADE, "Electric Shovel");

	private Material material;
	private String name;

	ToolType(Material material, String name) {
		this.material = material;
		this.name = name;
	}

	public Material getMaterial() {
		return material;
	}

	public String getName() {
		return name;
	}
}
