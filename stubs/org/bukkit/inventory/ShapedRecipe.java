// Stand-in for the Bukkit server API's ShapedRecipe (not the real one): a row symbol with no ingredient is an empty cell.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;

public class ShapedRecipe implements Recipe {

	private final ItemStack result;
	private String[] rows;
	private final Map<Character, String> ingredients = new LinkedHashMap<Character, String>();

	public ShapedRecipe(ItemStack result) {
		this.result = result;
	}

	public ShapedRecipe shape(String... rows) {
		this.rows = rows;
		return this;
	}

	/** Data -1 takes any data value. */
	public ShapedRecipe setIngredient(char key, Material material, int data) {
		ingredients.put(key, data == -1 ? material.name() : material + ":" + data);
		return this;
	}

	@Override
	public ItemStack getResult() {
		return result.clone();
	}

	@Override
	public String toString() {
		return "shaped " + result + " " + Arrays.toString(rows) + " " + ingredients;
	}
}
