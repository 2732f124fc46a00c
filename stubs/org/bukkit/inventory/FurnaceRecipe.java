// Stand-in for the Bukkit server API's FurnaceRecipe (not the real one).
package org.bukkit.inventory;

import org.bukkit.Material;

public class FurnaceRecipe implements Recipe {

	private final ItemStack result;
	private final ItemStack input;

	public FurnaceRecipe(ItemStack result, Material input) {
		this(result, input, 0);
	}

	public FurnaceRecipe(ItemStack result, Material input, int data) {
		this.result = result;
		this.input = new ItemStack(input, 1, (short) data);
	}

	public ItemStack getInput() {
		return input.clone();
	}

	@Override
	public ItemStack getResult() {
		return result.clone();
	}

	/**
	 * Only this stub overrides toString; Bukkit's FurnaceRecipe keeps Object's.
	 */
	@Override
	public String toString() {
		return "furnace " + input + " -> " + result;
	}
}
