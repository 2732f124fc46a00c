/*
 * Applies per-tick rules to online players. Flight is turned off for everyone outside creative
 * mode. It is turned back on for players wearing a gold chestplate with more than 4 percent left
 * while the block below them is air. A shared counter sets how often that chestplate is drained.
 */
package listeners;

import main.Main;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

import utils.Utilities;

public class PerGameTick {

	/**
	 * Shared by all players and incremented once per call to tick.
	 */
	public static int counter = 0;
	
	public static void tick() {
		counter++;
		
		for (Player player : Main.plugin.getServer().getOnlinePlayers()) {
			if (player.getGameMode() != GameMode.CREATIVE) {
				player.setAllowFlight(false);
				player.setFlying(false);
			}
			PlayerInventory inv = player.getInventory();
			if (inv.getChestplate() != null) {
				if (inv.getChestplate().getType() == Material.GOLD_CHESTPLATE) {
					ItemStack item = inv.getChestplate();
					// Flight needs more than 4 percent, the same threshold as the 5 percent taken
					// each cycle.
					if (Utilities.getPercent(item) > 4) {
						if (player.getLocation().getBlock().getRelative(0, -1, 0).getType() == Material.AIR) {
							player.setAllowFlight(true);
							player.setFlying(true);
							
							// Once the counter passes 100, e.g. on the 101st call since the last
							// reset, a hiss plays and 5 percent is removed from the chestplate.
							if (counter > 100) {
								player.getWorld().playSound(player.getLocation(), Sound.CAT_HISS, 0.1f, 1f);
								Utilities.removePercent(item, 5);
							}
						}
					}
				}
			}
		}
		// The counter goes back to 0 only after every player has been served, whether or not anyone
		// flew, so each flying player is drained once every 101 calls.
		if (counter > 100) {
			counter = 0;
		}
	}
	
}
