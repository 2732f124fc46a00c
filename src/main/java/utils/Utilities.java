/*
 * Static helpers shared by the listeners: type checks against the machine, tool, armour and pipe
 * enums, WorldGuard protection checks, and lists of touching blocks. Item charge is a percentage
 * derived from durability, where 0 used durability means 100 percent, so getPercent and
 * removePercent must both use the same formula.
 */
package utils;

import armour.ArmorType;

import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.flags.DefaultFlag;
import com.sk89q.worldguard.protection.flags.StateFlag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import machines.MachineType;

import main.WorldGuardClass;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import piping.PipeType;

import tools.ToolType;

public class Utilities {

	public static Boolean isMachine(Block b) {
		for (MachineType machineType : MachineType.values()) {
			// A machine is stained clay whose data value matches any MachineType's data.
			if (b.getType() == Material.STAINED_CLAY && b.getData() == machineType.getData()) {
				return true;
			}
		}
		return false;
	}
	
	public static Boolean canCharge(Material m) {
		for (ToolType toolType : ToolType.values()) {
			// The reader's material is excluded even when another tool type shares it.
			if (m == toolType.getMaterial() && m != ToolType.ELECTRIC_READER.getMaterial()) {
				return true;
			}
		}
		
		for (ArmorType armorType : ArmorType.values()) {
			if (m == armorType.getMaterial()) {
				return true;
			}
		}
		
		return false;
	}

	public static Boolean isProtectedFromPlayer(Block block, Player p) {
		// Without WorldGuard loaded, every block counts as unprotected.
		if (WorldGuardClass.wg != null) {
			if (!WorldGuardClass.canDestroyBlock(block.getLocation(), p)) {
				return true;
			} else {
				return false;
			}
		}
		
		return false;
	}
	
	public static Boolean isProtected(Block block) {
		if (WorldGuardClass.wg != null) {

			ApplicableRegionSet regionSet = WorldGuardClass.wg.getGlobalRegionManager().get(block.getWorld()).getApplicableRegions(block.getLocation());
			
			// Unlike isProtectedFromPlayer, this looks at region flags and not at any player, so a
			// denied build or passthrough flag protects the block for everyone.
			if (regionSet.getFlag(DefaultFlag.BUILD) == StateFlag.State.DENY || regionSet.getFlag(DefaultFlag.PASSTHROUGH) == StateFlag.State.DENY) {
				return true;
			}
		}
		
		return false;
	}

	public static void removePercent(ItemStack item, Integer toRemove) {
		double max = item.getType().getMaxDurability(); // give the absolute max durability
		double uses = item.getDurability(); // used durability
		double percent = 100-(uses/max*100); // percentage left
		
		percent -= toRemove;

		// With max 250 and 50 used, 80 percent drops by 10 to 70, and 30 percent of 250 stores 75
		// as the new used durability; a charge past 100 percent stores 0.
		item.setDurability((short) Math.max((100-percent)/100*max, 0)); // store the remaining percentage as durability
	}
	
	public static Integer getPercent(ItemStack item) {
		double max = item.getType().getMaxDurability(); // give the absolute max durability
		double uses = item.getDurability(); // used durability
		double percent = 100-(uses/max*100); // percentage left
		
		// Truncates toward zero, so 51 used of 250 gives 79.6, which is returned as 79.
		return (int)percent;
	}
	
	public static Boolean isPipe(Block b) {
		for (PipeType pipeType : PipeType.values()) {
			if (b.getType() == pipeType.getMaterial()) {
				return true;
			}
		}
		
		return false;
	}
	
	public static List<Block> blocksTouchingTotal(Block b) {
		List<Block> blocks = new ArrayList<Block>();
		
		for (BlockFace face : new BlockFace[] {
				BlockFace.DOWN,
				BlockFace.UP,
				BlockFace.EAST,
				BlockFace.WEST,
				BlockFace.NORTH,
				BlockFace.SOUTH
		}) {
			blocks.add(b.getRelative(face));
		}
		
		// Randomises neighbour order so the tree crawl does not always favour one direction.
		Collections.shuffle(blocks);
		
		return blocks;
	}
	
	public static List<Block> blocksTouchingSides(Block b) {
		List<Block> blocks = new ArrayList<Block>();
		
		for (BlockFace face : new BlockFace[] {
				BlockFace.EAST,
				BlockFace.WEST,
				BlockFace.NORTH,
				BlockFace.SOUTH
		}) {
			blocks.add(b.getRelative(face));
		}
		
		return blocks;
	}
	
	public static List<Block> blocksTouchingUpDown(Block b) {
		List<Block> blocks = new ArrayList<Block>();
		
		for (BlockFace face : new BlockFace[] {
				BlockFace.DOWN,
				BlockFace.UP
		}) {
			// The list is always ordered as the block below, then the block above.
			blocks.add(b.getRelative(face));
		}
		
		return blocks;
	}
}
