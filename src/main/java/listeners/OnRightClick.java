/*
 * Opens a machine's menu when a player right-clicks it without sneaking. If the player is holding
 * the electric reader, the machine's power figures are sent in chat instead, and on a pipe the
 * power passing through it. Machines and pipes are found by block location in Main's maps.
 */
package listeners;

import machines.Machine;

import main.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

import piping.Pipe;

import tools.ToolType;

import utils.Utilities;

public class OnRightClick implements Listener {

	public OnRightClick(Main plugin) {
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}

	@EventHandler
	public void onRightClick(PlayerInteractEvent event) {
		Block block = event.getClickedBlock();

		// Only right-clicks on a block get through, so block is not null past this check.
		if (event.getAction() == Action.RIGHT_CLICK_BLOCK) {
			final Player player = event.getPlayer();
			// Sneaking players skip all handling, which leaves normal block interaction unchanged.
			if (!player.isSneaking()) {
				if (Utilities.isMachine(block)) {
					Machine machine = Main.machines.get(block.getLocation());
					// The reader is recognised by material alone, so any item of that material
					// counts.
					if (player.getItemInHand().getType() == ToolType.ELECTRIC_READER.getMaterial()) {
						player.sendMessage(ChatColor.GOLD + "Power out/in: " + ChatColor.WHITE
								+ machine.getPowerActual() + ChatColor.GOLD + " Re/t");
						player.sendMessage(ChatColor.GOLD + "Power stored: " + ChatColor.WHITE
								+ machine.getPowerWithin() + ChatColor.GOLD + " Re");
					} else {
						// Cancelling stops the block's own right-click action before the machine
						// menu from Main.inventories is shown.
						event.setCancelled(true);
						player.openInventory(Main.inventories.get(machine));
					}
				} else if (Utilities.isPipe(block)) {
					Pipe pipe = Main.pipes.get(block.getLocation());
					// The pipe's redstone level counts the units that passed in the last step.
					if (player.getItemInHand().getType() == ToolType.ELECTRIC_READER.getMaterial()) {
						player.sendMessage(ChatColor.GOLD + "Power passing: " + ChatColor.WHITE
								+ (int) pipe.getRedstoneLevel() + ChatColor.GOLD + " Re/t");
					}
				}
			}
		}

	}

}
