// Stand-in for the Bukkit server API's Block (not the real one): World keeps one per position, so equal blocks are the same object.
package org.bukkit.block;

import java.util.Collection;
import java.util.Collections;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;

public class Block {

	private final World world;
	private final int x, y, z;
	private Material type;
	private byte data;
	private Chest chest;

	public Block(World world, int x, int y, int z, Material type) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		this.type = type;
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
		data = 0;
	}

	public int getTypeId() {
		// The enum position, unlike Bukkit, which returns the block's legacy numeric id.
		return type.ordinal();
	}

	public byte getData() {
		return data;
	}

	public void setData(byte data) {
		this.data = data;
	}

	public World getWorld() {
		return world;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public Block getRelative(BlockFace face) {
		return getRelative(face.getModX(), face.getModY(), face.getModZ());
	}

	public Block getRelative(int modX, int modY, int modZ) {
		return world.getBlockAt(x + modX, y + modY, z + modZ);
	}

	public Collection<ItemStack> getDrops() {
		return Collections.singletonList(new ItemStack(type, 1, data));
	}

	public boolean breakNaturally(ItemStack tool) {
		// Drops the block itself whatever the tool, and returns true even for air, unlike Bukkit.
		world.dropItemNaturally(getLocation(), new ItemStack(type, 1, data));
		setType(Material.AIR);
		return true;
	}

	public BlockState getState() {
		if (type != Material.CHEST)
			return new BlockState();
		if (chest == null)
			chest = new Chest();
		return chest;
	}

	@Override
	public String toString() {
		return getLocation() + " " + type + (data != 0 ? ":" + data : "");
	}
}
