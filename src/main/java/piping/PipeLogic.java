/*
 * Spreads power from pipeManOrigin to consumer machines through a depth-first walk over connected
 * pipes. It also continues through stained clay with data value 10 above or below. pipeManBeen is
 * the shared visited set; nothing here clears it, and pipeManOrigin must be set before the first
 * call.
 */
package piping;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import machines.Machine;

import main.Main;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;

import utils.Utilities;

public class PipeLogic {
	public static Map<Location, Boolean> pipeManBeen = new HashMap<Location, Boolean>();
	public static Machine pipeManOrigin;

	/**
	 * pipesTaken holds the pipes on the path that led to bs, and every pipe on that path is
	 * charged when a consumer is fed.
	 */
	public static void pipeMan(Block bs, List<Pipe> pipesTaken) {
		// The block is marked visited before the supply check, so a visit that stops early still
		// blocks later visits.
		pipeManBeen.put(bs.getLocation(), true);
		if (pipeManOrigin.getPowerActual() >= pipeManOrigin.getPowerPotential()) {
			return;
		}
		// Copied so that each branch builds its own path without adding pipes to its siblings'
		// lists.
		List<Pipe> toGive = new ArrayList<Pipe>(pipesTaken);
		if (Utilities.isPipe(bs)) {
			toGive.add(Main.pipes.get(bs.getLocation()));
			for (Block b : Utilities.blocksTouchingSides(bs)) {
				Location bl = b.getLocation();
				if (Utilities.isPipe(b)) {
					if (!pipeManBeen.containsKey(bl)) {
						// Pipes at level 4 or above, the PIPE_4 tier, are not entered.
						if (Main.pipes.get(b.getLocation()).getRedstoneLevel() < 4)
							pipeMan(b, toGive);
					}
				}
				if (Utilities.isMachine(b)) {
					Machine m = Main.machines.get(bl);
					if (m.getMachineType().isConsumer()) {
						// Only checked when a block is entered; machines are never marked visited,
						// so a consumer touching several path pipes can receive one unit per pipe.
						// One consumer after two ordinary pipes adds 1 to each pipe, to the
						// consumer and to the origin.
						if (m.getPowerWithin() < 60) {
							m.setPowerActual(m.getPowerActual() + 1);
							pipeManOrigin.setPowerActual(pipeManOrigin.getPowerActual() + 1);
							for (Pipe p : toGive) {
								if (p.getPipeType() != PipeType.SUPER_PIPE) {
									p.setRedstoneLevel(p.getRedstoneLevel() + 1);
								}
							}
						}
					}
				}
			}
		} else {
			// From a block that is not a pipe, such as the starting machine, only pipes directly
			// above or below are followed.
			for (Block b : Utilities.blocksTouchingUpDown(bs)) {
				if (Utilities.isPipe(b)) {
					if (!pipeManBeen.containsKey(b.getLocation())) {
						pipeMan(b, toGive);
					}
				}
			}
		}
		// continue through stained clay with data value 10 above or below
		for (Block b : Utilities.blocksTouchingUpDown(bs)) {
			if (b.getData() == 10 && b.getType() == Material.STAINED_CLAY) {
				if (!pipeManBeen.containsKey(b.getLocation())) {
					pipeMan(b, toGive);
				}
			}
		}
	}
}
