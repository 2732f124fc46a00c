/*
 * Gives the plugin's custom tools and armour their effects by listening to damage, inventory-click
 * and interact events. Each item's charge is a percentage kept in its durability, read and written
 * through the Utilities helpers or the same formula inline, and each effect spends part of that
 * charge. The axe's tree felling uses a recursive crawl over the three instance fields below,
 * which onInteract resets before each crawl and reads afterwards. Block breaking goes through
 * breakBlock, which skips bedrock and WorldGuard-protected blocks.
 */
package tools;

import armour.ArmorType;

import java.util.ArrayList;

import main.Main;

import org.bukkit.Effect;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

import utils.Utilities;

public class ToolListeners implements Listener {
	
	/**
	 * Registers itself with the plugin manager, so constructing one instance is enough to start
	 * receiving events.
	 */
	public ToolListeners(Main plugin) {
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	/**
	 * Blocks visited by the current crawl; it is shared across calls and cleared by onInteract
	 * before each felling, and every entry is broken afterwards.
	 */
	private ArrayList<Block> crawlerBeenTo = new ArrayList<Block>();
	private Integer logsLeft;
	private Integer leavesLeft;
	
    /**
     * Depth-first flood fill through touching logs and leaves. The block passed in counts against
     * its budget as soon as it is visited, and a neighbour is only followed while its budget is
     * above zero. Because neighbours come back shuffled, which blocks are reached when a budget
     * runs out varies from one click to the next.
     */
    private void woodCrawler(Block b) {
    	crawlerBeenTo.add(b);
    	
    	if (b.getType() == Material.LEAVES) {
    		leavesLeft--;
    	}
    	
    	if (b.getType() == Material.LOG) {
    		logsLeft--;
    	}
    	
    	for (Block neighbour : Utilities.blocksTouchingTotal(b)) {
			if ((neighbour.getType() == Material.LOG && logsLeft > 0 || neighbour.getType() == Material.LEAVES && leavesLeft > 0) && !crawlerBeenTo.contains(neighbour)) {
    			woodCrawler(neighbour);
    		}
		}
    }
	
	@EventHandler
	public void onHurt(EntityDamageEvent e) {
		if (e.getEntity() instanceof Player) {
			Player p = (Player)e.getEntity();
			ItemStack chestplate = p.getInventory().getChestplate();
			
			if (chestplate != null) {
				if (chestplate.getType() == ArmorType.CHESTPLATE.getMaterial()) {
					// The chestplate absorbs the hit only when the damage is below its charge. For
					// example, 6.5 damage against 40 percent removes 6 percent (the int cast
					// truncates) and leaves 34.
					if (e.getDamage() < Utilities.getPercent(chestplate)) {
						Utilities.removePercent(chestplate, (int)e.getDamage());
						e.setDamage(0.0);
					}
				} else if (chestplate.getType() == ArmorType.JETPACK.getMaterial()) {
					if (e.getCause() == EntityDamageEvent.DamageCause.FALL) {
						e.setCancelled(true);
					}
				}
			}
		}
	}
	
	@EventHandler
	public void onAttack(EntityDamageByEntityEvent e) {
		if (e.getDamager() instanceof Player) {
			Player p = (Player)e.getDamager();
			ItemStack item = p.getItemInHand();
			
			// Needs at least 5 percent, because a boosted hit costs exactly 5.
			if (Utilities.getPercent(item) > 4) {
				if (item.getType() == ToolType.SWORD.getMaterial()) {
					e.setDamage(e.getDamage() + 15);
					Utilities.removePercent(item, 5);
				}
			}
		}
	}
	
	public static void breakBlock(Block bd, World w, Material m, Player p) {
		if (bd.getType() != Material.BEDROCK && !Utilities.isProtectedFromPlayer(bd, p))  {
			w.playEffect(bd.getLocation(), Effect.STEP_SOUND, bd.getTypeId(), 30);
			bd.breakNaturally(new ItemStack(m));
		}
	}
	
	@EventHandler
	public void onClick(InventoryClickEvent e) {
		// Blocks every inventory click while any armour slot holds gold boots.
		for (ItemStack item : e.getWhoClicked().getInventory().getArmorContents()) {
			if (item.getType() == Material.GOLD_BOOTS) {
				e.setCancelled(true);
			}
		}
	}
	
	@EventHandler
	public void onInteract(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		Block b = e.getClickedBlock();
		ItemStack item = p.getItemInHand();

		for (ToolType toolType : ToolType.values()) {
			// Right-clicking a block with any tool material is cancelled, so the tools never get
			// their normal right-click use.
			if (e.getAction() == Action.RIGHT_CLICK_BLOCK && p.getItemInHand().getType() == toolType.getMaterial()) {
				e.setCancelled(true);
			}
		}
		
		if(e.getAction() == Action.RIGHT_CLICK_BLOCK || e.getAction() == Action.RIGHT_CLICK_AIR) {
			Material type = p.getItemInHand().getType();
			
			if (type == ToolType.ELECTRIC_READER.getMaterial() || type == ToolType.SWORD.getMaterial()) {
				e.setCancelled(true);
			}
		}
		
		// Only fires with an empty hand. Each strike costs 10 percent of the helmet's charge and
		// lands on the block being looked at, up to 100 blocks away.
		if (e.getAction() == Action.LEFT_CLICK_AIR && (item.getType() == Material.AIR)) {
			if (p.getInventory().getHelmet() != null) {
				if (p.getInventory().getHelmet().getType() == ArmorType.HELMET.getMaterial()) {
					if (Utilities.getPercent(p.getInventory().getHelmet()) >= 10) {
						Utilities.removePercent(p.getInventory().getHelmet(), 10);
						p.getWorld().strikeLightning(p.getTargetBlock(null, 100).getLocation());
					}
				}
			}
		}
		
		// Breaking.
		if (b != null && e.getAction() == Action.LEFT_CLICK_BLOCK) {
			double max = item.getType().getMaxDurability(); // give the absolute max durability
			double uses = item.getDurability(); // used durability
			// With max 250 and 50 durability used, percent is 80.
			double percent = 100-(uses/max*100); // percentage left
			
			Boolean isTool = false;
			
			// Breaking the tree.
			if (item.getType() == ToolType.AXE.getMaterial()) {
				if (b.getType() == Material.LOG) {
					crawlerBeenTo.clear();
					// Charge buys two logs per percent. The cast applies to percent before
					// doubling, so 80 gives 160 logs, and leaves get a flat budget of 100.
					logsLeft = (int)percent*2;
					leavesLeft = 100;
					woodCrawler(b);
					// Integer division turns the logs not used back into charge. For example, 160
					// minus 40 felled leaves 120, so percent becomes 60.
					percent = logsLeft/2;
					for (Block bd : crawlerBeenTo) {
						breakBlock(bd, p.getWorld(), Material.DIAMOND_AXE, p);
					}
					isTool = true;
				}
			} else if (item.getType() == ToolType.PICKAXE.getMaterial()) {
				if (percent > 0) {
					percent-=1;
					breakBlock(b, p.getWorld(), Material.DIAMOND_PICKAXE, p);
					// Breaks a column three blocks tall: the clicked block plus the blocks
					// directly below and above it.
					for (Block bd : Utilities.blocksTouchingUpDown(b)) {
						breakBlock(bd, p.getWorld(), Material.DIAMOND_PICKAXE, p);
					}
					isTool = true;
				}
			} else if (item.getType() == ToolType.SHOVEL.getMaterial()) {
				if (percent > 4) {
					percent-=5;
					Material[] shovelMaterials = {Material.DIRT, Material.GRAVEL, Material.SAND, Material.GRASS};

					// Scans the 3x3x3 cube centred on the clicked block, which is itself included,
					// and breaks only dirt, gravel, sand and grass.
					for (int x = -1; x <= 1; x++) {
						for (int y = -1; y <= 1; y++) {
							for (int z = -1; z <= 1; z++) {
								for (Material m : shovelMaterials) {
									Block bd = b.getRelative(x, y, z);
									if (bd.getType() == m) {
										breakBlock(bd, p.getWorld(), Material.DIAMOND_SPADE, p);
									}
								}
							}
						}
					}
					
					isTool = true;
				}
			}
			
			if (isTool) { 
				// Only runs when a tool acted. It turns the new percent back into used durability,
				// so 60 percent of max 250 stores 100.
				item.setDurability((short) (((100-percent)/100*max))); // store the remaining percentage as durability
			}
		}
	}
	
}
