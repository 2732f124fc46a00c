/*
 * The rules the jobs rest on, tested on the plug-in's own classes: charge kept in durability, pipe
 * tiers, and the walk that stops at a full pipe.
 */
package main;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import machines.Machine;
import machines.MachineType;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;
import org.junit.Before;
import org.junit.Test;

import piping.Pipe;
import piping.PipeLogic;
import piping.PipeType;
import utils.Utilities;

public class RulesTest {

	private World world;

	@Before
	public void newWorld() {
		Bukkit.setServer(new Server());
		world = Bukkit.getWorld("world");
		Main.pipes.clear();
		Main.machines_2.clear();
		PipeLogic.pipeManBeen.clear();
	}

	private Block block(int x, Material type, int data) {
		Block block = world.getBlockAt(x, 65, 0);
		block.setType(type);
		block.setData((byte) data);
		return block;
	}

	@Test
	public void chargeIsThePercentOfDurabilityLeft() {
		ItemStack sword = new ItemStack(Material.IRON_SWORD, 1, (short) 51);
		assertEquals(79, (int) Utilities.getPercent(sword));
		Utilities.removePercent(sword, 10);
		assertEquals(76, sword.getDurability());
		Utilities.removePercent(sword, -10);
		assertEquals(51, sword.getDurability());
	}

	@Test
	public void pipeTierFollowsItsLevelUpAndDown() {
		Pipe pipe = new Pipe(block(0, Material.ACACIA_FENCE, 0), PipeType.PIPE_0);
		pipe.setRedstoneLevel(2.5);
		pipe.updateRedstoneLevel();
		assertEquals(Material.JUNGLE_FENCE, pipe.getBlock().getType());
		pipe.setRedstoneLevel(0.0);
		pipe.updateRedstoneLevel();
		assertEquals(PipeType.PIPE_0, pipe.getPipeType());
		assertEquals(Material.ACACIA_FENCE, pipe.getBlock().getType());
	}

	@Test
	public void walkDoesNotEnterAFullPipe() {
		Machine generator = new Machine(block(0, Material.STAINED_CLAY, 11), MachineType.GENERATOR);
		generator.setPowerPotential(2);
		Pipe first = new Pipe(block(1, Material.ACACIA_FENCE, 0), PipeType.PIPE_0);
		Pipe full = new Pipe(block(2, Material.DARK_OAK_FENCE, 0), PipeType.PIPE_4);
		Machine bench = new Machine(block(3, Material.STAINED_CLAY, 4), MachineType.CHARGING_BENCH);
		full.setRedstoneLevel(4.0);
		PipeLogic.pipeManOrigin = generator;
		PipeLogic.pipeMan(first.getBlock(), new ArrayList<Pipe>());
		assertEquals(0, (int) bench.getPowerActual());
		full.setRedstoneLevel(3.0);
		PipeLogic.pipeManBeen.clear();
		PipeLogic.pipeMan(first.getBlock(), new ArrayList<Pipe>());
		assertEquals(1, (int) bench.getPowerActual());
		assertEquals(1.0, first.getRedstoneLevel(), 0);
	}
}
