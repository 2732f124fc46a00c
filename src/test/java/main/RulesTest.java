/*
 * The rules the jobs rest on, tested on the plug-in's own classes: charge kept in durability, pipe
 * tiers and their restore, the walk that stops at a full pipe, armour for every online player, and a
 * quarry's full chest.
 */
package main;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import listeners.MachineMenus;
import listeners.PerGameTick;
import listeners.PerPluginTick;

import machines.Machine;
import machines.MachineType;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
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
		// A new Server for each test gives an empty world, so blocks set by one test never reach
		// another.
		Bukkit.setServer(new Server());
		world = Bukkit.getWorld("world");
		Main.pipes.clear();
		Main.machines.clear();
		Main.inventories.clear();
		PipeLogic.pipeManBeen.clear();
		// Main.plugin is a new Main that is never enabled here.
		Main.plugin = new Main();
	}

	/**
	 * Every block sits at y 65, z 0, so each test lays its pieces out along x.
	 */
	private Block block(int x, Material type, int data) {
		Block block = world.getBlockAt(x, 65, 0);
		block.setType(type);
		block.setData((byte) data);
		return block;
	}

	@Test
	public void chargeIsThePercentOfDurabilityLeft() {
		ItemStack sword = new ItemStack(Material.IRON_SWORD, 1, (short) 51);
		// An iron sword has 250 durability, so 51 used leaves 199/250 = 79.6%, which the int cast
		// cuts to 79.
		assertEquals(79, (int) Utilities.getPercent(sword));
		Utilities.removePercent(sword, 10);
		// Removing 10% adds 25 durability, that is 10% of 250, so 51 becomes 76; a negative
		// percent takes it back to 51.
		assertEquals(76, sword.getDurability());
		Utilities.removePercent(sword, -10);
		assertEquals(51, sword.getDurability());
	}

	@Test
	public void pipeTierFollowsItsLevelUpAndDown() {
		Pipe pipe = new Pipe(block(0, Material.ACACIA_FENCE, 0), PipeType.PIPE_0);
		pipe.setRedstoneLevel(2.5);
		pipe.updateRedstoneLevel();
		// A level of 2.5 turns the acacia pipe into jungle fence; at 0.0 it goes back to PIPE_0
		// and acacia.
		assertEquals(Material.JUNGLE_FENCE, pipe.getBlock().getType());
		pipe.setRedstoneLevel(0.0);
		pipe.updateRedstoneLevel();
		assertEquals(PipeType.PIPE_0, pipe.getPipeType());
		assertEquals(Material.ACACIA_FENCE, pipe.getBlock().getType());
	}

	@Test
	public void enableRestoresAPipeAtItsBlocksTier() throws Exception {
		Block raised = block(1, Material.JUNGLE_FENCE, 0);
		YamlConfiguration data = new YamlConfiguration();
		data.set("pipes.1.location", raised.getLocation());
		// The data entry holds only the location, so the PIPE_2 expected below can come only from
		// the jungle fence block.
		data.save(new File("plugins/Craftomated", "data.yml"));
		new Main().onEnable();
		assertEquals(PipeType.PIPE_2, Main.pipes.get(raised.getLocation()).getPipeType());
	}

	@Test
	public void walkDoesNotEnterAFullPipe() {
		Machine generator = new Machine(block(0, Material.STAINED_CLAY, 11), MachineType.GENERATOR);
		generator.setPowerPotential(2);
		Pipe first = new Pipe(block(1, Material.ACACIA_FENCE, 0), PipeType.PIPE_0);
		Pipe full = new Pipe(block(2, Material.DARK_OAK_FENCE, 0), PipeType.PIPE_4);
		Machine bench = new Machine(block(3, Material.STAINED_CLAY, 4), MachineType.CHARGING_BENCH);
		// With the PIPE_4 pipe at level 4.0, the walk from the first pipe gives the bench nothing.
		full.setRedstoneLevel(4.0);
		PipeLogic.pipeManOrigin = generator;
		PipeLogic.pipeMan(first.getBlock(), new ArrayList<Pipe>());
		assertEquals(0, (int) bench.getPowerActual());
		full.setRedstoneLevel(3.0);
		// pipeManBeen is static and keeps its entries between calls, so it is emptied here and the
		// second walk starts as the first did.
		PipeLogic.pipeManBeen.clear();
		PipeLogic.pipeMan(first.getBlock(), new ArrayList<Pipe>());
		// At level 3.0 the bench gets 1, and the first pipe is left at level 1.0.
		assertEquals(1, (int) bench.getPowerActual());
		assertEquals(1.0, first.getRedstoneLevel(), 0);
	}

	@Test
	public void everyOnlinePlayerIsDrainedAndGetsEffects() {
		final Player[] players = new Player[2];
		Bukkit.setServer(new Server() {
			@Override
			public Collection<Player> getOnlinePlayers() {
				// Arrays.asList wraps the array without copying, so the players filled in below
				// are the ones the server reports.
				return Arrays.asList(players);
			}
		});
		for (int i = 0; i < players.length; i++) {
			players[i] = new Player("player" + i, new Location(Bukkit.getWorld("world"), i, 70, 0));
			// Armour slots count from the boots, so slot 2 is the chestplate and slot 1 the
			// leggings.
			players[i].getInventory().setArmor(2, new ItemStack(Material.GOLD_CHESTPLATE));
			players[i].getInventory().setArmor(1, new ItemStack(Material.CHAINMAIL_LEGGINGS));
		}
		// counter is static and shared across tests, so it is reset before the 101 game ticks.
		PerGameTick.counter = 0;
		for (int tick = 0; tick < 101; tick++)
			PerGameTick.tick();
		for (int tick = 0; tick < 10; tick++)
			PerPluginTick.tick();
		for (Player player : players) {
			// Both players end the same, with the gold chestplate at 5 and the leggings at 2, so
			// neither is skipped.
			assertEquals(5, player.getInventory().getChestplate().getDurability());
			assertEquals(2, player.getInventory().getLeggings().getDurability());
		}
	}

	@Test
	public void quarryDropsWhatItsFullChestCannotTake() {
		Machine quarry = new Machine(block(0, Material.STAINED_CLAY, 15), MachineType.QUARRY);
		MachineMenus.createInventory(quarry);
		quarry.setPowerWithin(5);
		Inventory chest = ((Chest) block(1, Material.CHEST, 0).getState()).getInventory();
		// 27 stacks of 64 stone fill every slot of a single chest.
		for (int slot = 0; slot < 27; slot++)
			chest.setItem(slot, new ItemStack(Material.STONE, 64));
		PerPluginTick.tick();
		// With no room left in the chest, the one mined grass block is dropped into the world
		// instead.
		assertEquals("[GRASS]", world.getDrops().toString());
	}
}
