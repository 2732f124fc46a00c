/*
 * A pipe block that registers itself in Main.pipes by location and carries a fractional redstone
 * level. PipeLogic raises that level. updateRedstoneLevel maps the level onto a pipe tier and
 * changes the block to that tier's material.
 */
package piping;

import java.util.Map;

import listeners.MachineMenus;

import main.Main;

import org.bukkit.block.Block;
import org.bukkit.configuration.serialization.ConfigurationSerializable;

public class Pipe implements ConfigurationSerializable{
	public Pipe(Block block, PipeType pipeType) {
		setPipeType(pipeType);
		setBlock(block);
		Main.pipes.put(block.getLocation(), this);
	}
	
	private PipeType pipeType;
	private Block block;
	/**
	 * Starts at 0 and is raised by 1 each time power passes through this pipe to a consumer.
	 */
	private Double redstoneLevel = 0d;
	
	/**
	 * Scans the tiers in declaration order and switches at each one whose level is at or below
	 * redstoneLevel and differs from the current level, so it ends on the highest tier not above
	 * it. For example, at 2.5 from PIPE_0 it sets PIPE_1, then PIPE_2, and stops. SUPER_PIPE is
	 * never chosen.
	 */
	public void updateRedstoneLevel() {
		for(PipeType p : PipeType.values()) {
			if(p != PipeType.SUPER_PIPE)
				if(p.getRedstoneLevel() <= redstoneLevel && p.getRedstoneLevel() != pipeType.getRedstoneLevel()) {
					setPipeType(p);
					block.setType(p.getMaterial());
				}
		}
	}
	
	public void remove() {
		// The dropped item is named and coloured by the current tier, so a pipe at a raised tier
		// drops that tier's item.
		block.getWorld().dropItemNaturally(block.getLocation(), MachineMenus.createItem(pipeType.getMaterial(), pipeType.getName(), null));
		Main.pipes.remove(block.getLocation());
	}
	
	public void setRedstoneLevel(Double redstoneLevel) {
		this.redstoneLevel = redstoneLevel;
	}

	public PipeType getPipeType() {
		return pipeType;
	}

	public void setPipeType(PipeType pipeType) {
		this.pipeType = pipeType;
	}

	public Block getBlock() {
		return block;
	}

	public void setBlock(Block block) {
		this.block = block;
	}
	
	public double getRedstoneLevel() {
		return redstoneLevel;
	}
	
	@Override
	public Map<String, Object> serialize() {
		return null;
	}
}
