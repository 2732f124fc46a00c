// Stand-in for the Bukkit server API's World (not the real one): flat and endless, one Block object per position.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

public class World {

	private final String name;
	private final Map<List<Integer>, Block> blocks = new HashMap<List<Integer>, Block>();
	private final List<ItemStack> drops = new ArrayList<ItemStack>();
	private long time;

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(int x, int y, int z) {
		List<Integer> key = Arrays.asList(x, y, z);
		Block block = blocks.get(key);
		if (block == null) {
			Material type = y <= 0 ? Material.BEDROCK : y <= 60 ? Material.STONE : y <= 63 ? Material.DIRT
					: y == 64 ? Material.GRASS : Material.AIR;
			block = new Block(this, x, y, z, type);
			blocks.put(key, block);
		}
		return block;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void playEffect(Location location, Effect effect, int data, int radius) {
		System.out.println("effect " + effect + " " + data + " at " + location);
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		System.out.println("sound " + sound + " at " + location);
	}

	public void strikeLightning(Location location) {
		System.out.println("lightning at " + location);
	}

	/**
	 * Returns nothing and spawns no entity, unlike Bukkit, which returns the dropped Item; the
	 * stack goes to the list that getDrops returns.
	 */
	public void dropItemNaturally(Location location, ItemStack item) {
		drops.add(item);
		System.out.println("drop " + item + " at " + location);
	}

	public List<ItemStack> getDrops() {
		return drops;
	}
}
