/*
 * Associates each menu icon name with a record material; MachineMenus places these materials in
 * machine menus and cancels clicks on any of them.
 */
package gui;

import org.bukkit.Material;

public enum TextureType {

	GREEN_OFF(Material.RECORD_5),
	GREEN_ON(Material.RECORD_3),
	ORANGE_OFF(Material.GREEN_RECORD),
	ORANGE_ON(Material.RECORD_4),
	RED_OFF(Material.GOLD_RECORD),
	RED_ON(Material.RECORD_11),
	ARROW_LEFT(Material.RECORD_8),
	ARROW_RIGHT(Material.RECORD_6),
	;
	
	private Material material;
	
	private TextureType(Material mat) {
		setMaterial(mat);
	}
	
	public Material getMaterial() {
		return material;
	}
	
	public void setMaterial(Material material) {
		this.material = material;
	}
	
}
