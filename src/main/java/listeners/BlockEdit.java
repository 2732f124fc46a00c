/*
 * Keeps the plugin's pipe and machine records in step with block placing and breaking. Placing a
 * block whose material matches a pipe type creates a Pipe. Placing stained clay whose data matches
 * a machine type creates a Machine with its menu. Breaking either kind clears the block by hand
 * and removes its record from Main's maps.
 */
package listeners;

import machines.Machine;
import machines.MachineType;

import main.Main;

import org.bukkit.Effect;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;

import piping.Pipe;
import piping.PipeType;

import utils.Utilities;

public class BlockEdit implements Listener {

	/**
	 * Registering in the constructor means building this object is all that is needed to start
	 * receiving events.
	 */
	public BlockEdit(Main plugin) {
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}

	@EventHandler
	public void onPlace(BlockPlaceEvent event) {
		if (event.isCancelled())
			return;

		Block block = event.getBlock();

		for (PipeType pt : PipeType.values()) {
			if (block.getType() == pt.getMaterial()) {
				new Pipe(block, pt);
			}
		}

		for (MachineType mt : MachineType.values()) {
			// The material test does not depend on mt, so for stained clay only the data value
			// decides which machine type matches.
			if (block.getType() == Material.STAINED_CLAY && (block.getData() == mt.getData())) {
				Machine m = new Machine(block, mt);
				// Each new machine starts with power potential 2, and its menu inventory is built
				// and stored in Main.inventories right away.
				m.setPowerPotential(2);
				MachineMenus.createInventory(m);
			}
		}
		
	}

	@EventHandler
	public void onDestroy(BlockBreakEvent event) {
		if (event.isCancelled())
			return;

		Block block = event.getBlock();

		if (Utilities.isPipe(block)) {
			// The event is cancelled and the block set to air by hand, so the normal break drops
			// do not happen; the step effect gives the break feedback instead.
			event.setCancelled(true);
			block.getWorld().playEffect(block.getLocation(), Effect.STEP_SOUND, block.getTypeId(), 30);
			block.setType(Material.AIR);
			// Expects a Pipe to be registered at this location in Main.pipes.
			Main.pipes.get(block.getLocation()).remove();
		}

		if (Utilities.isMachine(block)) {
			event.setCancelled(true);
			block.getWorld().playEffect(block.getLocation(), Effect.STEP_SOUND, block.getTypeId(), 30);
			block.setType(Material.AIR);
			Main.machines.get(block.getLocation()).remove();
		}
		
	}

}
