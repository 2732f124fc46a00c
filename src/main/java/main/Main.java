/*
 * Plugin entry point that owns the static registries of pipes, machines and machine inventories
 * that the other classes read and change. onEnable registers the listeners and rebuilds machines
 * and pipes from plugins/Craftomated/data.yml. It then starts two repeating tasks. onDisable
 * writes the registries back to the same file under numbered sections.
 */
package main;

import crafting.CraftingRecipes;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import listeners.BlockEdit;
import listeners.MachineMenus;
import listeners.OnRightClick;
import listeners.PerGameTick;
import listeners.PerPluginTick;

import machines.Machine;
import machines.MachineType;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

import piping.Pipe;
import piping.PipeType;

import tools.ToolListeners;

public class Main extends JavaPlugin implements Listener {

	public static Plugin plugin;

	public FileConfiguration config;

	Random rand = new Random();

	public static void print(Object s) {
		System.out.println(s);
	}

	public String cc(String string) {
		return ChatColor.translateAlternateColorCodes('&', string);
	}

	public int random(int min, int max) {
		// Inclusive on both ends: random(2, 5) calls nextInt(4), which gives 0 to 3, and adding 2
		// gives 2 to 5.
		return rand.nextInt((max - min) + 1) + min;
	}
	
	public static Map<Location, Pipe> pipes = new HashMap<Location, Pipe>();
	public static Map<Location, Machine> machines = new HashMap<Location, Machine>();
	public static Map<Machine, Inventory> inventories = new HashMap<Machine, Inventory>();

	public void onDisable() {
		YamlConfiguration c = new YamlConfiguration();
		// Section keys are running numbers starting at 1, not locations, so the numbering can
		// change between saves.
		int i = 0;
		for (Map.Entry<Location, Machine> entry : machines.entrySet()) {
			i++;
			Machine m = entry.getValue();
			c.set("machines." + i + ".powerWithin", m.getPowerWithin());
			c.set("machines." + i + ".internalValue", m.getInternalValue());
			c.set("machines." + i + ".machineType", m.getMachineType().toString());
			c.set("machines." + i + ".location", m.getBlock().getLocation());
			int[] itemSlots = m.getMachineType().getItemSlots();
			for (int f = 0; f < itemSlots.length; f++) {
				// Each item is stored under its slot index so loading can parse the key back into
				// a slot; a Redstone Furnace writes items.13 and items.16.
				c.set("machines." + i + ".items." + itemSlots[f], inventories.get(m).getItem(itemSlots[f]));
			}
		}
		int pipeIndex = 0;
		for (Map.Entry<Location, Pipe> entry : pipes.entrySet()) {
			pipeIndex++;
			Pipe p = entry.getValue();
			// Only the location is written for pipes, and their type is worked out from the block
			// material when loading.
			c.set("pipes." + pipeIndex + ".location", p.getBlock().getLocation());
		}
		try {
			c.save(new File("plugins/Craftomated", "data.yml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void onEnable() {
		getServer().getPluginManager().registerEvents(this, this);
		plugin = this;

		WorldGuardClass.getWorldGuard();
		if(WorldGuardClass.wg != null)
			Bukkit.getConsoleSender().sendMessage(ChatColor.YELLOW + "[Craftomated] " + ChatColor.AQUA + "Found WorldGuard - Implementing ...");
		
		new OnRightClick(this);
		new BlockEdit(this);
		new MachineMenus(this);
		new ToolListeners(this);

		saveDefaultConfig();
		config = getConfig();

		YamlConfiguration c = YamlConfiguration.loadConfiguration(new File("plugins/Craftomated", "data.yml"));
		// Sections are checked with contains before reading, so a file without machines or pipes
		// simply restores none.
		if (c.contains("machines")) {
			Set<String> machines = c.getConfigurationSection("machines").getKeys(false);
			for (String s : machines) {
				String machine = "machines." + s;
				Location l = (Location) c.get(machine + ".location");
				MachineType mt = MachineType.valueOf(c.getString(machine + ".machineType"));
				// The constructor registers the machine in Main.machines again under the saved
				// location.
				Machine m = new Machine(l.getBlock(), mt);
				m.setPowerWithin(Integer.parseInt(c.getString(machine + ".powerWithin")));
				m.setInternalValue(Integer.parseInt(c.getString(machine + ".internalValue")));
				// Potential is not saved, so every restored machine gets 2; power actual starts at
				// 0.
				m.setPowerPotential(2);
				Inventory inv = MachineMenus.createInventory(m);
				if (c.contains(machine + ".items")) {
					Set<String> items = c.getConfigurationSection(machine + ".items").getKeys(false);
					for (String item : items) {
						ItemStack i = c.getItemStack(machine + ".items." + item);
						inv.setItem(Integer.parseInt(item), i);
					}
				}
			}
		}
		if (c.contains("pipes")) {
			Set<String> pipes = c.getConfigurationSection("pipes").getKeys(false);
			for (String s : pipes) {
				String pipe = "pipes." + s;
				Location l = (Location) c.get(pipe + ".location");
				// The pipe takes the type whose material the block has, and any other block becomes
				// PIPE_0; the redstone level starts at 0.
				PipeType pipeType = PipeType.PIPE_0;
				for (PipeType pt : PipeType.values()) {
					if (l.getBlock().getType() == pt.getMaterial()) {
						pipeType = pt;
					}
				}
				new Pipe(l.getBlock(), pipeType);
			}
		}

		CraftingRecipes.loadRecipes();

		new BukkitRunnable() {
			@Override
			public void run() {
				PerPluginTick.tick();
			}

		}.runTaskTimer(plugin, 0l, 10l);

		
		new BukkitRunnable() {
			@Override
			public void run() {
				PerGameTick.tick();
			}

		}.runTaskTimer(plugin, 0l, 1l);
	}
}
