// Stand-in for the Bukkit server API's ItemStack (not the real one): type, amount, durability, meta and enchantments.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Material;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements ConfigurationSerializable {

	private final Material type;
	private int amount;
	private short durability;
	private String displayName;
	private List<String> lore;
	private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<Enchantment, Integer>();

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this(type, amount, (short) 0);
	}

	public ItemStack(Material type, int amount, short durability) {
		this.type = type;
		this.amount = amount;
		this.durability = durability;
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	/** Every stack holds up to 64 here. */
	public int getMaxStackSize() {
		// Bukkit instead takes the limit from the material, so a sword or record stacks to 1 and
		// an ender pearl to 16.
		return 64;
	}

	public short getDurability() {
		return durability;
	}

	public void setDurability(short durability) {
		this.durability = durability;
	}

	/** A copy: changes reach the item only through setItemMeta. */
	public ItemMeta getItemMeta() {
		return new ItemMeta(displayName, lore);
	}

	public boolean setItemMeta(ItemMeta meta) {
		displayName = meta.getDisplayName();
		lore = meta.getLore();
		return true;
	}

	public boolean containsEnchantment(Enchantment enchantment) {
		return enchantments.containsKey(enchantment);
	}

	public int getEnchantmentLevel(Enchantment enchantment) {
		Integer level = enchantments.get(enchantment);
		return level == null ? 0 : level;
	}

	public void addEnchantment(Enchantment enchantment, int level) {
		if (!enchantment.canEnchantItem(this) || level < 1 || level > enchantment.getMaxLevel())
			throw new IllegalArgumentException("Cannot enchant " + type + " with " + enchantment + " " + level);
		enchantments.put(enchantment, level);
	}

	/** Equal in all but the amount, so the two can share a stack. */
	public boolean isSimilar(ItemStack other) {
		return other != null && type == other.type && durability == other.durability
				&& Objects.equals(displayName, other.displayName) && Objects.equals(lore, other.lore)
				&& enchantments.equals(other.enchantments);
	}

	public ItemStack clone() {
		ItemStack copy = new ItemStack(type, amount, durability);
		copy.displayName = displayName;
		// The lore list is shared with the copy, unlike Bukkit, whose clone copies the item meta.
		copy.lore = lore;
		copy.enchantments.putAll(enchantments);
		return copy;
	}

	@Override
	public String toString() {
		return type + (durability != 0 ? ":" + durability : "") + (amount != 1 ? " x" + amount : "")
				+ (displayName != null ? " \"" + ChatColor.stripColor(displayName) + "\"" : "")
				+ (enchantments.isEmpty() ? "" : " " + enchantments);
	}

	@Override
	public Map<String, Object> serialize() {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("type", type.name());
		map.put("amount", amount);
		map.put("damage", durability);
		map.put("name", displayName);
		map.put("lore", lore);
		Map<String, Object> levels = new LinkedHashMap<String, Object>();
		for (Map.Entry<Enchantment, Integer> e : enchantments.entrySet())
			levels.put(e.getKey().name(), e.getValue());
		map.put("enchantments", levels);
		return map;
	}

	@SuppressWarnings("unchecked")
	public static ItemStack deserialize(Map<String, Object> map) {
		// Every key written by serialize must be present, since a missing amount, damage or
		// enchantments entry throws, unlike Bukkit, which defaults the amount to 1 and the damage
		// to 0.
		ItemStack item = new ItemStack(Material.valueOf((String) map.get("type")), (Integer) map.get("amount"),
				((Number) map.get("damage")).shortValue());
		item.displayName = (String) map.get("name");
		item.lore = (List<String>) map.get("lore");
		for (Map.Entry<String, Object> e : ((Map<String, Object>) map.get("enchantments")).entrySet())
			item.enchantments.put(Enchantment.valueOf(e.getKey()), (Integer) e.getValue());
		return item;
	}
}
