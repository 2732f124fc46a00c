/*
 * Runs one simulation step for the plugin's pipes, machines and powered gear, using the shared
 * static maps in Main. Each call first drops pipes and machines whose blocks have turned to air,
 * zeroes pipe redstone levels and each machine's actual power, then updates chainmail effects and
 * battery charging for every online player. Next it advances each machine that has an entry in
 * Main.inventories according to its type and redraws its power lights. Finally producers push
 * power into adjacent pipes through PipeLogic, the recorded actual power is added to consumers or
 * taken from producers, and pipes recompute their redstone level.
 */
package listeners;

import gui.TextureType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import machines.Machine;
import machines.MachineType;

import main.Main;

import org.bukkit.Effect;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.FurnaceRecipe;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.Recipe;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

import piping.Pipe;
import piping.PipeLogic;

import tools.ToolType;

import utils.Utilities;

public class PerPluginTick {
	
	/**
	 * Counts calls to tick; on every tenth call the armour block runs for every online player.
	 */
	private static int delayCounter = 0;
	
	/**
	 * Moves charge only into a chargeable non-battery item at 90 percent or less (90 qualifies, 91
	 * does not), passing -10 to removePercent and adding 10 to the battery's durability value, while
	 * the battery stays below its material's maximum durability.
	 */
	private static void batteryFlow(ItemStack item, ItemStack battery){
		
		if (item != null && Utilities.canCharge(item.getType()) && Utilities.getPercent(item) <= 90 && item.getType() != ToolType.BATTERY.getMaterial()
				&& battery.getDurability() + 10 < battery.getType().getMaxDurability()) {
			Utilities.removePercent(item, -10);
			battery.setDurability((short) (battery.getDurability() + 10));
		}
		
	}
	
	public static void tick() {
		
		// Pipes are collected first and removed afterwards so the map is not changed while its
		// values are being iterated.
		ArrayList<Pipe> toRemovePipes = new ArrayList<Pipe>();
		for (Pipe p: Main.pipes.values()) {
			if (p.getBlock().getType() == Material.AIR) {
				toRemovePipes.add(p);
			}
		}
		for (Pipe p: toRemovePipes) {
			Main.pipes.remove(p.getBlock().getLocation());
		}
		
		ArrayList<Machine> toRemoveMachines = new ArrayList<Machine>();
		for (Machine m: Main.machines.values()) {
			if (m.getBlock().getType() == Material.AIR) {
				toRemoveMachines.add(m);
			}
		}
		// Machines are removed after the scan for the same reason as the pipes above.
		for (Machine m: toRemoveMachines) {
			m.remove();
		}
		
		for (Pipe p: Main.pipes.values()) {
			if (p.getRedstoneLevel() != 0.0D) {
				p.setRedstoneLevel(0.0D);
			}
		}
		
		// Actual power starts each tick at zero; it is filled during the pipe flow below and then
		// applied to stored power.
		for (Machine m: Main.machines.values()) {
			m.setPowerActual(0);
		}		
		
		delayCounter++;
		for (Player p: Main.plugin.getServer().getOnlinePlayers()) {
			PlayerInventory inv = p.getInventory();
			
			// Armour is updated on one call in ten.
			if (delayCounter >= 10) {
				
				if (inv.getLeggings() != null && inv.getLeggings().getType() == Material.CHAINMAIL_LEGGINGS) {
					ItemStack item = inv.getLeggings();
					if (Utilities.getPercent(item) > 0) {
						Utilities.removePercent(item, 1);
						p.removePotionEffect(PotionEffectType.SPEED);
						// The old effect is removed first so the new 150-tick effect replaces it;
						// each refresh drains one percent from the leggings.
						p.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 150, 1));
					}
				}
				
				if (inv.getBoots() != null && inv.getBoots().getType() == Material.CHAINMAIL_BOOTS) {
					ItemStack item = inv.getBoots();
					if (Utilities.getPercent(item) > 0) {
						Utilities.removePercent(item, 1);
						p.removePotionEffect(PotionEffectType.JUMP);
						p.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, 150, 1));
					}
				}
				
				// The helmet's night vision costs no charge, unlike the leggings and boots.
				if (inv.getHelmet() != null && inv.getHelmet().getType() == Material.CHAINMAIL_HELMET) {
					p.removePotionEffect(PotionEffectType.NIGHT_VISION);
					p.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, 350, 2));
				}
			}
			
			ItemStack battery = null;
			for (ItemStack item: inv.getContents()) {
				// The battery chosen is the first one that can still take a full 10-point transfer
				// without reaching its material's maximum durability.
				if (item != null && item.getType() == ToolType.BATTERY.getMaterial() && item.getDurability()+10 < item.getType().getMaxDurability()) {
					battery = item;
					break;
				}
			}
			// Armour is served before the main contents, and every qualifying item adds another 10
			// to the same battery.
			if (battery != null) {
				for (ItemStack item: inv.getArmorContents()) {
					batteryFlow(item, battery);
				}
				for (ItemStack item: inv.getContents()) {
					batteryFlow(item, battery);
				}
			}
			
		}
		if (delayCounter >= 10) {
			delayCounter = 0;
		}
		
		for (Map.Entry<Machine, Inventory> entry: Main.inventories.entrySet()) {
			
			Machine m = entry.getKey();
			Inventory i = entry.getValue();
			
			if (m.getMachineType() == MachineType.GENERATOR) {
				// Coal in slot 13 adds 20 power only while stored power is 40 or less, so a
				// generator tops out at 60; at 41 it takes no coal.
				if (i.getItem(13) != null && i.getItem(13).getType() == Material.COAL && m.getPowerWithin() <= 40) {
					m.setPowerWithin(m.getPowerWithin() + 20);
					// One coal is used per refuel, and the slot is cleared when the last one goes.
					if (i.getItem(13).getAmount() > 1) {
						i.getItem(13).setAmount(i.getItem(13).getAmount() - 1);
					} else {
						i.setItem(13, null);
					}
				}
				
			} else if (m.getMachineType() == MachineType.REDSTONE_FURNACE) {
				
				ItemStack item = i.getItem(13);
				// Each smelted item costs 20 power, and the matching furnace recipe is found by
				// scanning every server recipe for one whose input type equals slot 13.
				if (item != null && m.getPowerWithin() >= 20) {
		            for (Iterator<Recipe> iter = Main.plugin.getServer().recipeIterator(); iter.hasNext(); ) {
		                Recipe r = iter.next();
		                if (r instanceof FurnaceRecipe) {
			                if (((FurnaceRecipe) r).getInput().getType() == item.getType()) {
			                	ItemStack result = ((FurnaceRecipe) r).getResult();
			                	Boolean itemSet = false;
			                	// Output in slot 16 is placed or stacked only when the slot is
			                	// empty or holds the same type below a full stack; otherwise no
			                	// input or power is spent.
			                	if (i.getItem(16) == null) {
			                		i.setItem(16, result);
			                		itemSet = true;
			                	} else if (i.getItem(16).getType() == result.getType() && i.getItem(16).getAmount() < i.getItem(16).getMaxStackSize()) {
			                		i.getItem(16).setAmount(i.getItem(16).getAmount() + 1);
			                		itemSet = true;
			                	}
			                	if (itemSet) {
			                		m.setPowerWithin(m.getPowerWithin() - 20);
			                		if (item.getAmount() > 1) {
			                			item.setAmount(item.getAmount() - 1);
			                		} else {
				                		i.setItem(13, null);
				                	}
			                		// One item per call, though several recipes may share its input type.
			                		break;
			                	}
			                }
		                }
		            }
				}
				
			} else if (m.getMachineType() == MachineType.SOLAR_PANEL) {
				
				// Below world time 13000, twenty calls make one unit of power.
				if (m.getBlock().getWorld().getTime() < 13000) {
					m.setInternalValue(m.getInternalValue() + 1);
					if (m.getInternalValue() >= 20) {
						m.setInternalValue(0);
						m.setPowerWithin(m.getPowerWithin() + 1);
					}
				}
				
			} else if (m.getMachineType() == MachineType.QUARRY) {
								
				ArrayList<Block> toRemove = new ArrayList<Block>();
				//Mine layer by layer from the top down until power runs out
				globalLoop:
				for (int y = -1; y > -100; y--) {
					for (int x = -5; x < 5; x++) {
						for (int z = -5; z < 5; z++) {
							Block b = m.getBlock().getRelative(x, y, z);
							if (b.getType() != Material.AIR && b.getType() != Material.WATER && b.getType() != Material.STATIONARY_WATER && b.getType() != Material.LAVA && b.getType() != Material.STATIONARY_LAVA && b.getType() != Material.BEDROCK && !Utilities.isProtected(b)) {
								if (m.getPowerWithin() < 5){
									break globalLoop;
								}
								toRemove.add(b);
								m.setPowerWithin(m.getPowerWithin() - 5);
							}
						}
					}
				}
				
				// Marked blocks are broken only when a chest touches the quarry; without one their
				// power is given back below.
				Boolean chestFound = false;
				List<Block> blocksTouching = Utilities.blocksTouchingTotal(m.getBlock());
				for (Block chest: blocksTouching) {
					if (chest.getType() == Material.CHEST) {
						chestFound = true;
						Inventory inv = ((Chest) chest.getState()).getInventory();
						for (Block b: toRemove) {
							Collection<ItemStack> items = b.getDrops();
							for (ItemStack item: items) {
								// What the chest cannot take drops beside it.
								for (ItemStack left: inv.addItem(item).values()) {
									chest.getWorld().dropItemNaturally(chest.getLocation(), left);
								}
							}							
							// STEP_SOUND with the block's type id plays the block-breaking effect
							// at its spot.
							b.getWorld().playEffect(b.getLocation(), Effect.STEP_SOUND, b.getTypeId(), 30);
							b.setType(Material.AIR);
						}
						if (inv.firstEmpty() != -1) {
							//Stop once the chest still has room left
							break;
						}
					}
				}
				if (!chestFound) {
					m.setPowerWithin(m.getPowerWithin() + 5 * toRemove.size());
				}
				
			} else if (m.getMachineType() == MachineType.CHARGING_BENCH) {
				
				ItemStack item = i.getItem(13);
				// A battery in slot 13 loses 5 durability per tick, down to 0, each time costing 5
				// power.
				if (item != null && m.getPowerWithin() >= 5) {
					if (item.getType() == ToolType.BATTERY.getMaterial() && item.getDurability() != 0) {
						item.setDurability((short) Math.max(item.getDurability() - 5, 0));
						m.setPowerWithin(m.getPowerWithin() - 5);
					}
					// Other chargeable tools have their damage lowered by 5 percent of the
					// maximum, down to 0; with maximum 250 and damage 100, 0.4 becomes 0.35 and
					// damage becomes 87.
					if (Utilities.canCharge(item.getType()) && item.getType() != ToolType.BATTERY.getMaterial() && item.getDurability() != 0) {
						double max = item.getType().getMaxDurability();
						double uses = item.getDurability();
						double percent = uses/max;
						percent = Math.max(percent - .05D, 0D);
						m.setPowerWithin(m.getPowerWithin() - 5);
						item.setDurability((short) (percent * max));
					}
				}
				
			} else if (m.getMachineType() == MachineType.ENCHANTER) {
				
				// The three stage lights are reset each tick and relit from the stage counter kept
				// in the internal value.
				i.setItem(22, MachineMenus.createItem(TextureType.RED_OFF.getMaterial(), " ", null));
				i.setItem(13, MachineMenus.createItem(TextureType.ORANGE_OFF.getMaterial(), " ", null));
				i.setItem(4, MachineMenus.createItem(TextureType.GREEN_OFF.getMaterial(), " ", null));
				// Every 60 power buys one stage, up to stage 3.
				if (m.getPowerWithin() >= 60 && m.getInternalValue() < 3) {
					m.setPowerWithin(m.getPowerWithin() - 60);
					m.setInternalValue(m.getInternalValue() + 1);
				}
				if (m.getInternalValue() == 1) {
					i.setItem(22, MachineMenus.createItem(TextureType.RED_ON.getMaterial(), " ", null));
				}
				if (m.getInternalValue() == 2) {
					i.setItem(13, MachineMenus.createItem(TextureType.ORANGE_ON.getMaterial(), " ", null));
				}
				if (m.getInternalValue() == 3) {
					i.setItem(4, MachineMenus.createItem(TextureType.GREEN_ON.getMaterial(), " ", null));
					ItemStack item = i.getItem(16);
					Enchantment[] ench = Enchantment.values();
					// Picks a random index from 0 to length minus 1, so any registered enchantment
					// may be drawn.
					Enchantment e = ench[(int) (Math.random()*ench.length)];
					// Without an item in slot 16 the machine stays at stage 3 and keeps its power;
					// with one, stage and all stored power are reset whether or not the
					// enchantment applies.
					if (item != null) {
						int level = 1;
						if (item.containsEnchantment(e)) {
							level += item.getEnchantmentLevel(e);
						}
						m.setInternalValue(0);
						m.setPowerWithin(0);
						if (e.canEnchantItem(item) && level <= e.getMaxLevel()) {
							item.addEnchantment(e, level);
							m.getBlock().getWorld().playSound(m.getBlock().getLocation(), Sound.LEVEL_UP, 15.0F, 1.0F);
						} else { 
							m.getBlock().getWorld().playSound(m.getBlock().getLocation(), Sound.CLICK, 15.0F, 1.0F);
						}
					}
				}
				
			}
			
			// The power meter lights red above 0, orange above 20 and green above 40.
			i.setItem(19, MachineMenus.createItem(TextureType.RED_OFF.getMaterial(), " ", null));
			i.setItem(10, MachineMenus.createItem(TextureType.ORANGE_OFF.getMaterial(), " ", null));
			i.setItem(1, MachineMenus.createItem(TextureType.GREEN_OFF.getMaterial(), " ", null));
			if (m.getPowerWithin() > 0) {
				i.setItem(19, MachineMenus.createItem(TextureType.RED_ON.getMaterial(), " ", null));
			}
			if (m.getPowerWithin() > 20) {
				i.setItem(10, MachineMenus.createItem(TextureType.ORANGE_ON.getMaterial(), " ", null));
			}
			if (m.getPowerWithin() > 40) {
				i.setItem(1, MachineMenus.createItem(TextureType.GREEN_ON.getMaterial(), " ", null));
			}
			
		}
		
		for (Machine m: Main.machines.values()) {
			// A producer storing more than its potential runs one round per unit of potential,
			// setting pipeManOrigin before each walk from a touching pipe.
			if (!m.getMachineType().isConsumer() && m.getPowerWithin() > m.getPowerPotential()) {
				List<Block> bt = Utilities.blocksTouchingSides(m.getBlock());
				for (int i = 0; i < m.getPowerPotential(); i++) {
					for (Block b: bt) {
						if (Utilities.isPipe(b)) {
							PipeLogic.pipeManOrigin = m;
							List<Pipe> pipesTaken = new ArrayList<Pipe>();
							PipeLogic.pipeMan(b, pipesTaken);
						}
					}
					// The visited set is cleared after each round so the next round starts with it
					// empty.
					PipeLogic.pipeManBeen.clear();
				}
			}
		}
		
		for (Machine m: Main.machines.values()) {
			if (m.getMachineType().isConsumer()) {
				// Because actual power was zeroed earlier, only this tick's transfers are counted
				// here.
				m.setPowerWithin(m.getPowerWithin() + m.getPowerActual());
			} else {
				m.setPowerWithin(m.getPowerWithin() - m.getPowerActual());
			}
		}
		
		// Redstone levels were zeroed at the start, so they are recomputed only after power has
		// moved.
		for (Pipe p: Main.pipes.values()) {
			p.updateRedstoneLevel();
		}
		
	}

}
