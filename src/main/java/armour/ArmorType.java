/*
 * The electric armour: the material each piece is recognised by and its display name. Like the
 * tools, every piece keeps its charge in its durability.
 */
package armour;

import org.bukkit.Material;

public enum ArmorType {

	HELMET(Material.CHAINMAIL_HELMET, "Electric Helmet"), CHESTPLATE(Material.CHAINMAIL_CHESTPLATE, "Electric Chestplate"),
	LEGGINGS(Material.CHAINMAIL_LEGGINGS, "Electric Leggings"), BOOTS(Material.CHAINMAIL_BOOTS, "Electric Boots"),
	JETPACK(Material.GOLD_CHESTPLATE, "Jetpack");

	private Material material;
	private String name;

	ArmorType(Material material, String name) {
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
