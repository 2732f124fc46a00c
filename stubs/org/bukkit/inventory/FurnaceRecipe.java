// Stand-in for the Bukkit server API's FurnaceRecipe (not the real one).
package org.bukkit.inventory;

import org.bukkit.Material;

public class FurnaceRecipe implements Recipe {

	private final ItemStack result;
	private final Material input;

	public FurnaceRecipe(ItemStack result, Material input) {
		this.result = result;
		this.input = input;
	}

	public ItemStack getInput() {
		return new ItemStack(input);
	}

	@Override
	public ItemStack getResult() {
		return result.clone();
	}

	@Override
	public String toString() {
		return "furnace " + input + " -> " + result;
	}
}
