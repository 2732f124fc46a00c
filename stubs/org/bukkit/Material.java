// Stand-in for the Bukkit server API's Material (not the real one): the materials the plug-in, its config.yml and the host name.
package org.bukkit;

public enum Material {

	AIR, STONE, GRASS, DIRT, COBBLESTONE, BEDROCK, WATER, STATIONARY_WATER, LAVA, STATIONARY_LAVA, SAND, GRAVEL,
	IRON_ORE, LOG, LEAVES, GLASS, CHEST, FURNACE, IRON_BLOCK, STAINED_CLAY, BARRIER, COBBLE_WALL, ACACIA_FENCE,
	BIRCH_FENCE, JUNGLE_FENCE, SPRUCE_FENCE, DARK_OAK_FENCE, COAL, DIAMOND, RAW_FISH, COOKED_FISH, IRON_INGOT, GOLD_INGOT, REDSTONE, STICK,
	ENDER_PEARL, WATCH, IRON_SWORD(250), IRON_AXE(250), IRON_PICKAXE(250), IRON_SPADE(250), DIAMOND_AXE(1561),
	DIAMOND_PICKAXE(1561), DIAMOND_SPADE(1561), DIAMOND_HOE(1561), CHAINMAIL_HELMET(165), CHAINMAIL_CHESTPLATE(240),
	CHAINMAIL_LEGGINGS(225), CHAINMAIL_BOOTS(195), GOLD_CHESTPLATE(112), GOLD_BOOTS(91), GOLD_RECORD, GREEN_RECORD,
	RECORD_3, RECORD_4, RECORD_5, RECORD_6, RECORD_8, RECORD_11;

	private final short maxDurability;

	Material() {
		this(0);
	}

	Material(int maxDurability) {
		this.maxDurability = (short) maxDurability;
	}

	public short getMaxDurability() {
		return maxDurability;
	}

	public static Material getMaterial(String name) {
		try {
			// A null name makes valueOf throw NullPointerException here, unlike Bukkit, whose name
			// lookup gives null.
			return valueOf(name);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
