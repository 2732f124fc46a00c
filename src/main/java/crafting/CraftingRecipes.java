/*
 * Rebuilds the server's crafting recipes from the plugin config. loadRecipes first strips every
 * registered recipe whose result material matches a pipe, tool or armour type. It then reads each
 * entry under "recipes", builds a shaped recipe whose result depends on the entry's type, fills in
 * its shape rows and ingredients, and registers it. The entry's key is also the enum constant name
 * looked up in the matching type enum.
 */
package crafting;

import armour.ArmorType;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import listeners.MachineMenus;

import machines.MachineType;

import main.Main;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;

import piping.PipeType;

import tools.ToolType;

public class CraftingRecipes {

	/**
	 * Walks the server's live recipe iterator and removes, through the iterator itself, every
	 * recipe whose result has material m, whatever its data value or name.
	 */
	public static void remove(Material m) {
		Iterator<Recipe> iter = Bukkit.getServer().recipeIterator();
		while (iter.hasNext()) {
			Recipe recipe = iter.next();
			if (recipe != null && recipe.getResult().getType() == m) {
				iter.remove();
			}
		}
	}
	
	public static void loadRecipes() {
		// All clearing runs before any recipe is added, so existing recipes for these materials do
		// not compete with the ones loaded below.
		for (PipeType pt : PipeType.values()) {
			remove(pt.getMaterial());
		}
		for (ToolType tt : ToolType.values()) {
			remove(tt.getMaterial());
		}
		for (ArmorType at : ArmorType.values()) {
			remove(at.getMaterial());
		}
		
		FileConfiguration config = Main.plugin.getConfig();
		Set<String> keys = config.getConfigurationSection("recipes").getKeys(false);
		for (String s : keys) {
			// Full config path of this entry; e.g. key "X" gives "recipes.X".
			String path = "recipes." + s;
			
			ShapedRecipe shapedRecipe = null;
			switch (config.getString(path + ".type")) {
			case "teleporter":
				shapedRecipe = new ShapedRecipe(MachineMenus.createItem(Material.STAINED_CLAY, "Teleporter Pipe", (short) 10));
				break;
			case "pipe":
				ItemStack pipes = MachineMenus.createItem(PipeType.valueOf(s).getMaterial(), PipeType.valueOf(s).getName(), null); 
				// Pipe recipes yield four items per craft.
				pipes.setAmount(4);
				shapedRecipe = new ShapedRecipe(pipes);
				break;
			case "machine":
				shapedRecipe = new ShapedRecipe(MachineMenus.createItem(Material.STAINED_CLAY,
						MachineType.valueOf(s).getName(), (short) MachineType.valueOf(s).getData()));
				break;
			case "tool":
				Short data = null;
				if (ToolType.valueOf(s).getMaterial() == ToolType.BATTERY.getMaterial())
					data = 1561;
				shapedRecipe = new ShapedRecipe(MachineMenus.createItem(ToolType.valueOf(s).getMaterial(),
						ToolType.valueOf(s).getName(), data));
				break;
			case "armor":
				shapedRecipe = new ShapedRecipe(
						MachineMenus.createItem(ArmorType.valueOf(s).getMaterial(), ArmorType.valueOf(s).getName(), null));
				break;
			}
			List<String> list = config.getStringList(path + ".crafting");
			for (int r = 0; r < list.size(); r++) {
				list.set(r, list.get(r).replaceAll("a", " "));
			}
			// Only the first three rows of the "crafting" list are used.
			shapedRecipe.shape(list.get(0), list.get(1), list.get(2));

			Set<String> symbols = config.getConfigurationSection(path + ".ingredients").getKeys(false);
			for (String c : symbols) {
				// Only the first character of each ingredient key is used as the shape symbol.
				char ch = c.charAt(0);
				// Value is "MATERIAL" or "MATERIAL:data"; e.g. "WOOL:14" gives data 14, while a
				// bare name leaves data at -1.
				String[] parts = config.getString(path + ".ingredients." + c).split(":");
				String type = parts[0];
				int data = -1;
				if (parts.length > 1)
					data = Integer.parseInt(parts[1]);
				shapedRecipe.setIngredient(ch, Material.getMaterial(type), data);
			}

			Bukkit.getServer().addRecipe(shapedRecipe);
		}
	}
	
}
