// Stand-in for the Bukkit server API's Player (not the real one): what the plug-in reads and the console sets.
package org.bukkit.entity;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Player extends Entity {

	private final String name;
	private Location location;
	private boolean sneaking, allowFlight, flying;
	private GameMode gameMode = GameMode.SURVIVAL;
	private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<PotionEffectType, PotionEffect>();
	private final PlayerInventory inventory = new PlayerInventory();
	private Inventory openInventory;
	private Block targetBlock;

	public Player(String name, Location location) {
		this.name = name;
		this.location = location;
		targetBlock = location.getBlock();
	}

	public String getName() {
		return name;
	}

	public Location getLocation() {
		return location;
	}

	public void teleport(Location location) {
		this.location = location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public boolean isSneaking() {
		return sneaking;
	}

	public void setSneaking(boolean sneaking) {
		this.sneaking = sneaking;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}

	public boolean getAllowFlight() {
		return allowFlight;
	}

	public void setAllowFlight(boolean allowFlight) {
		this.allowFlight = allowFlight;
	}

	public boolean isFlying() {
		return flying;
	}

	public void setFlying(boolean flying) {
		this.flying = flying;
	}

	public boolean addPotionEffect(PotionEffect effect) {
		// Replaces any effect of the same type and returns true, where Bukkit keeps the old one
		// and returns false.
		effects.put(effect.getType(), effect);
		return true;
	}

	public void removePotionEffect(PotionEffectType type) {
		effects.remove(type);
	}

	public Collection<PotionEffect> getActivePotionEffects() {
		return effects.values();
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	/** AIR when the hand is empty. */
	public ItemStack getItemInHand() {
		// Always slot 0, unlike Bukkit, which reads the selected hotbar slot.
		ItemStack item = inventory.getItem(0);
		return item == null ? new ItemStack(Material.AIR) : item;
	}

	public void setItemInHand(ItemStack item) {
		inventory.setItem(0, item);
	}

	public Inventory getOpenInventory() {
		return openInventory;
	}

	public void openInventory(Inventory inventory) {
		openInventory = inventory;
	}

	public void sendMessage(String message) {
		System.out.println("[chat] " + ChatColor.stripColor(message));
	}

	public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
		// Ignores both arguments and gives the block last set, unlike Bukkit, which traces the
		// player's line of sight.
		return targetBlock;
	}

	public void setTargetBlock(Block block) {
		targetBlock = block;
	}
}
