// Stand-in for the Bukkit server (not the real one): one world, one player, the recipes, plug-ins and the tick scheduler.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.inventory.FurnaceRecipe;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginManager;

public class Server {

	private final World world = new World("world");
	private final Player player = new Player("player", new Location(world, 0, 65, 0));
	private final PluginManager pluginManager = new PluginManager();
	private final List<Recipe> recipes = new ArrayList<Recipe>();
	/** Each task with its next tick and its period. */
	private final Map<Runnable, long[]> tasks = new LinkedHashMap<Runnable, long[]>();
	private long ticks;

	public Server() {
		recipes.add(new FurnaceRecipe(new ItemStack(Material.IRON_INGOT), Material.IRON_ORE));
		recipes.add(new FurnaceRecipe(new ItemStack(Material.GLASS), Material.SAND));
		recipes.add(new FurnaceRecipe(new ItemStack(Material.STONE), Material.COBBLESTONE));
		recipes.add(new FurnaceRecipe(new ItemStack(Material.COOKED_FISH), Material.RAW_FISH));
		recipes.add(new FurnaceRecipe(new ItemStack(Material.COOKED_FISH, 1, (short) 1), Material.RAW_FISH, 1));
		ShapedRecipe sword = new ShapedRecipe(new ItemStack(Material.IRON_SWORD));
		sword.shape(" I ", " I ", " S ");
		sword.setIngredient('I', Material.IRON_INGOT, -1);
		sword.setIngredient('S', Material.STICK, -1);
		recipes.add(sword);
	}

	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	/**
	 * Always the one player built above, unlike Bukkit, where the list follows who is online.
	 */
	public Collection<Player> getOnlinePlayers() {
		return Collections.singletonList(player);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Iterator<Recipe> recipeIterator() {
		return recipes.iterator();
	}

	public boolean addRecipe(Recipe recipe) {
		return recipes.add(recipe);
	}

	/**
	 * Not part of Bukkit's Server, where plug-ins schedule through BukkitScheduler; a delay under
	 * 1 still waits for one call to tick().
	 */
	public void scheduleTimer(Runnable task, long delay, long period) {
		tasks.put(task, new long[] { ticks + Math.max(delay, 1), period });
	}

	/** One server tick: the clock moves on and every task that is due runs. */
	public void tick() {
		ticks++;
		world.setTime((world.getTime() + 1) % 24000);
		for (Map.Entry<Runnable, long[]> task : new ArrayList<Map.Entry<Runnable, long[]>>(tasks.entrySet())) {
			if (task.getValue()[0] <= ticks) {
				task.getValue()[0] += task.getValue()[1];
				task.getKey().run();
			}
		}
	}
}
