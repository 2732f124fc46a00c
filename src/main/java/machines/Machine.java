/*
 * Ties a world block to a MachineType and keeps its power counters and one free integer value. The
 * constructor registers the machine in Main.machines under its block location. remove() later
 * drops the machine item and any items in its type's slots, then drops it from both
 * Main.inventories and Main.machines. PipeLogic reads and updates the power counters while
 * spreading power.
 */
package machines;

import java.util.Map;

import listeners.MachineMenus;

import main.Main;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.inventory.ItemStack;

public class Machine implements ConfigurationSerializable {

	static void deserialize() {

	}

	public Machine(Block block, MachineType machineType) {
		setMachineType(machineType);
		setBlock(block);
		// Registration is keyed by location, so constructing a second machine on the same block
		// replaces the earlier map entry.
		Main.machines.put(block.getLocation(), this);
	}

	/**
	 * Potential is supply
	 * <p>
	 * Actual is demand
	 */

	private MachineType machineType;
	private Block block;

	/**
	 * powerPotential is the supply ceiling and powerActual is what has been handed out so
	 * far; PipeLogic stops a walk once actual reaches potential.
	 */
	private Integer powerPotential = 0, powerActual = 0;

	private Integer powerWithin = 0;

	private Integer internalValue = 0;

	public void remove() {
		block.getWorld().dropItemNaturally(block.getLocation(),
				MachineMenus.createItem(Material.STAINED_CLAY, machineType.getName(), (short) machineType.getData()));
		// Requires an inventory registered in Main.inventories for this machine, since its slots
		// are read here; a type with no item slots drops only the machine item.
		for (int f : machineType.getItemSlots()) {
			ItemStack item = Main.inventories.get(this).getItem(f);
			if (item != null) {
				block.getWorld().dropItemNaturally(block.getLocation(), item);
			}
		}
		// The registrations are removed only after the slot items have been read and dropped,
		// because the lookup above needs the inventory entry.
		Main.inventories.remove(this);
		Main.machines.remove(block.getLocation());
	}

	public Block getBlock() {
		return block;
	}

	public void setBlock(Block block) {
		this.block = block;
	}

	public MachineType getMachineType() {
		return machineType;
	}

	public void setMachineType(MachineType machineType) {
		this.machineType = machineType;
	}

	public Integer getPowerPotential() {
		return powerPotential;
	}

	public void setPowerPotential(Integer powerPotential) {
		this.powerPotential = powerPotential;
	}

	public Integer getPowerActual() {
		return powerActual;
	}

	public void setPowerActual(Integer powerActual) {
		this.powerActual = powerActual;
	}

	public Integer getPowerWithin() {
		return powerWithin;
	}

	public void setPowerWithin(Integer powerWithin) {
		this.powerWithin = powerWithin;
	}

	@Override
	public Map<String, Object> serialize() {
		return null;
	}

	public Integer getInternalValue() {
		return internalValue;
	}

	public void setInternalValue(Integer internalValue) {
		this.internalValue = internalValue;
	}
}
