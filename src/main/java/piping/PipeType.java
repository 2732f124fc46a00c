/*
 * Pipe tiers: five fence materials for levels 0 to 4 that share one display name, plus an iron
 * pipe built from cobblestone wall. The material identifies the tier on load and sets the block's
 * look when Pipe changes tier.
 */
package piping;

import org.bukkit.Material;

public enum PipeType {
	
	PIPE_0(Material.ACACIA_FENCE, 0, "Cobblestone Pipe"), PIPE_1(Material.BIRCH_FENCE, 1, "Cobblestone Pipe"), PIPE_2(Material.JUNGLE_FENCE, 2, "Cobblestone Pipe"), PIPE_3(Material.SPRUCE_FENCE, 3, "Cobblestone Pipe"), PIPE_4(Material.DARK_OAK_FENCE, 4, "Cobblestone Pipe"),
	/**
	 * Level 0 like PIPE_0, but PipeLogic never raises its redstone level and Pipe never switches
	 * to it.
	 */
	SUPER_PIPE(Material.COBBLE_WALL, 0, "Iron Pipe");
	
	private Material material;
	/**
	 * The threshold Pipe.updateRedstoneLevel compares against; PipeLogic also stops at pipes whose
	 * accumulated level reaches 4.
	 */
	private Integer redstoneLevel;
	private String name;
	
	PipeType(Material material, Integer redstoneLevel, String name) {
		this.material = material;
		this.redstoneLevel = redstoneLevel;
		this.name = name;
	}

	public Material getMaterial() {
		return material;
	}

	public Integer getRedstoneLevel() {
		return redstoneLevel;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
