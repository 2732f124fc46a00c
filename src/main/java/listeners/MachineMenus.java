/*
 * Builds the chest-style menus for machines and keeps players from taking the filler items in
 * them. createInventory picks a slot layout by machine type, fills every other slot with barriers
 * through createGUI, adds arrow and bedrock icons, and stores the inventory in Main.inventories
 * against the machine. onClick cancels any click on a barrier, bedrock or texture-icon item, in
 * any inventory, so these fillers cannot be moved. CraftingRecipes also uses createItem to make
 * its recipe results.
 */
package listeners;

import gui.TextureType;

import java.util.ArrayList;
import java.util.List;

import machines.Machine;
import machines.MachineType;

import main.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class MachineMenus implements Listener {

	public MachineMenus(Main plugin) {
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}

	@EventHandler
	public void onClick(InventoryClickEvent event) {
		// A click on an empty slot has no current item to check and passes through.
		if (event.getCurrentItem() != null) {
			Material material = event.getCurrentItem().getType();

			// The loop keeps going after a match; cancelling twice has no further effect.
			for (TextureType t : TextureType.values()) {
				if (t.getMaterial() == material)
					event.setCancelled(true);
			}
			if (material == Material.BARRIER || material == Material.BEDROCK)
				event.setCancelled(true);
		}
	}

	/**
	 * Fills every slot from 0 to 26 of a three-row inventory with a blank-named barrier, except
	 * the listed ones; e.g. listing 1, 10 and 19 leaves the second column free.
	 */
	public static void createGUI(Inventory inventory, List<Integer> noBarrierSlots) {
		for (int i = 0; i < 27; i++) {
			if (!noBarrierSlots.contains(i)) {
				inventory.setItem(i, createItem(Material.BARRIER, " ", null));
			}
		}
	}

	/**
	 * Builds one item whose display name is the given text after a reset colour code, with the
	 * lore cleared; data, when not null, becomes the item's data value.
	 */
	public static ItemStack createItem(Material material, String name, Short data) {
		ItemStack i = null;
		if (data != null) {
			i = new ItemStack(material, 1, data);
		} else {
			i = new ItemStack(material, 1);
		}
		ItemMeta im = i.getItemMeta();
		im.setDisplayName(ChatColor.RESET + name);
		im.setLore(null);
		i.setItemMeta(im);
		return i;
	}

	/**
	 * Each layout leaves its chosen slots open, and icons placed after createGUI overwrite the
	 * barriers in slots 11, 12, 14 or 15. For a machine type with no branch, myInventory stays
	 * null and null is stored.
	 */
	public static Inventory createInventory(Machine machine) {
		Inventory myInventory = null;
		List<Integer> noBarrierSlots = new ArrayList<Integer>();
		if (machine.getMachineType() == MachineType.GENERATOR) {
			// Generator keeps slot 13 and the left column (1, 10, 19) open, with a left arrow in
			// 11 and bedrock in 12 between them.
			noBarrierSlots.add(13);
			noBarrierSlots.add(1);
			noBarrierSlots.add(10);
			noBarrierSlots.add(19);
			myInventory = Bukkit.createInventory(null, 3 * 9, "Generator");
			createGUI(myInventory, noBarrierSlots);
			myInventory.setItem(11, createItem(TextureType.ARROW_LEFT.getMaterial(), " ", null));
			myInventory.setItem(12, createItem(Material.BEDROCK, " ", null));
		} else if (machine.getMachineType() == MachineType.REDSTONE_FURNACE) {
			// The furnace has two arrow and bedrock pairs, leading from the left column to slot 13
			// and then on to slot 16.
			noBarrierSlots.add(13);
			noBarrierSlots.add(16);
			noBarrierSlots.add(1);
			noBarrierSlots.add(10);
			noBarrierSlots.add(19);
			myInventory = Bukkit.createInventory(null, 3 * 9, "Electric Furnace");
			createGUI(myInventory, noBarrierSlots);
			myInventory.setItem(11, createItem(TextureType.ARROW_RIGHT.getMaterial(), " ", null));
			myInventory.setItem(12, createItem(Material.BEDROCK, " ", null));
			myInventory.setItem(14, createItem(TextureType.ARROW_RIGHT.getMaterial(), " ", null));
			myInventory.setItem(15, createItem(Material.BEDROCK, " ", null));
		} else if (machine.getMachineType() == MachineType.CHARGING_BENCH) {
			noBarrierSlots.add(13);
			noBarrierSlots.add(1);
			noBarrierSlots.add(10);
			noBarrierSlots.add(19);
			myInventory = Bukkit.createInventory(null, 3 * 9, "Charging Bench");
			createGUI(myInventory, noBarrierSlots);
			myInventory.setItem(11, createItem(TextureType.ARROW_RIGHT.getMaterial(), " ", null));
			myInventory.setItem(12, createItem(Material.BEDROCK, " ", null));
		} else if (machine.getMachineType() == MachineType.SOLAR_PANEL) {
			// Solar panel and quarry leave only the left column open and have no icons.
			noBarrierSlots.add(1);
			noBarrierSlots.add(10);
			noBarrierSlots.add(19);
			myInventory = Bukkit.createInventory(null, 3 * 9, "Solar Panel");
			createGUI(myInventory, noBarrierSlots);
		} else if (machine.getMachineType() == MachineType.QUARRY) {
			noBarrierSlots.add(1);
			noBarrierSlots.add(10);
			noBarrierSlots.add(19);
			myInventory = Bukkit.createInventory(null, 3 * 9, "Quarry");
			createGUI(myInventory, noBarrierSlots);
		} else if (machine.getMachineType() == MachineType.ENCHANTER) {
			// Enchanter opens the left column, the middle column (4, 13, 22) and slot 16.
			noBarrierSlots.add(1);
			noBarrierSlots.add(10);
			noBarrierSlots.add(19);
			noBarrierSlots.add(4);
			noBarrierSlots.add(13);
			noBarrierSlots.add(22);
			noBarrierSlots.add(16);
			myInventory = Bukkit.createInventory(null, 3 * 9, "Enchanter");
			createGUI(myInventory, noBarrierSlots);
			myInventory.setItem(11, createItem(TextureType.ARROW_RIGHT.getMaterial(), " ", null));
			myInventory.setItem(12, createItem(Material.BEDROCK, " ", null));
			myInventory.setItem(14, createItem(TextureType.ARROW_RIGHT.getMaterial(), " ", null));
			myInventory.setItem(15, createItem(Material.BEDROCK, " ", null));
		}
		// Stored per machine so OnRightClick opens this same inventory each time instead of
		// building a new one.
		Main.inventories.put(machine, myInventory);
		return myInventory;
	}
}
