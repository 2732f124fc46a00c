// Stand-in for the Bukkit server API's Inventory (not the real one): a title and fixed slots holding live stacks.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

public class Inventory {

	private final ItemStack[] slots;
	private final String title;

	public Inventory(int size, String title) {
		slots = new ItemStack[size];
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public int getSize() {
		return slots.length;
	}

	public ItemStack getItem(int slot) {
		return slots[slot];
	}

	public void setItem(int slot, ItemStack item) {
		slots[slot] = orEmpty(item);
	}

	/** AIR is kept as an empty slot. */
	protected static ItemStack orEmpty(ItemStack item) {
		return item == null || item.getType() == Material.AIR ? null : item;
	}

	/** Stacks onto equal items up to the stack size, then fills the first empty slots; gives what finds no room, by argument index. */
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> leftover = new HashMap<Integer, ItemStack>();
		for (int index = 0; index < items.length; index++) {
			ItemStack item = items[index];
			int left = item.getAmount();
			for (int i = 0; i < slots.length && left > 0; i++) {
				if (item.isSimilar(slots[i]) && slots[i].getAmount() < item.getMaxStackSize()) {
					int moved = Math.min(left, item.getMaxStackSize() - slots[i].getAmount());
					slots[i].setAmount(slots[i].getAmount() + moved);
					left -= moved;
				}
			}
			for (int i = firstEmpty(); i != -1 && left > 0; i = firstEmpty()) {
				slots[i] = item.clone();
				slots[i].setAmount(Math.min(left, item.getMaxStackSize()));
				left -= slots[i].getAmount();
			}
			if (left > 0) {
				leftover.put(index, item.clone());
				leftover.get(index).setAmount(left);
			}
		}
		return leftover;
	}

	public int firstEmpty() {
		for (int i = 0; i < slots.length; i++) {
			if (slots[i] == null)
				return i;
		}
		return -1;
	}

	public ItemStack[] getContents() {
		return slots.clone();
	}
}
