// Stand-in for a Bukkit server's console (not a real server): starts the plug-in in the stand-in host and runs commands from standard input.
package console;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.flags.DefaultFlag;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Console {

	private static Server server;
	private static World world;
	private static Player player;

	/** With the argument worldguard, the WorldGuard stand-in is loaded first. */
	public static void main(String[] args) throws Exception {
		server = new Server();
		Bukkit.setServer(server);
		world = server.getWorld("world");
		// One player is online from the start, unlike a real server, which starts with none; every
		// command acts as this player.
		player = server.getOnlinePlayers().iterator().next();
		if (Arrays.asList(args).contains("worldguard"))
			server.getPluginManager().addPlugin("WorldGuard", new WorldGuardPlugin());
		Map<String, Object> description = new Yaml().load(Console.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
		server.getPluginManager().addPlugin(plugin.getName(), plugin);
		// The plug-in is made with a plain newInstance and only onEnable is called, whereas a real
		// server calls onLoad first.
		plugin.onEnable();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			if (line.trim().isEmpty())
				continue;
			try {
				run(line.trim().split("\\s+"));
			} catch (RuntimeException e) {
				System.out.println("error: " + e);
			}
		}
		plugin.onDisable();
	}

	private static void run(String[] a) {
		PlayerInventory inventory = player.getInventory();
		switch (a[0]) {
		case "tick":
			// Ticks run back to back as fast as the loop goes, not at a real server's twenty per
			// second.
			for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--)
				server.tick();
			break;
		case "time":
			world.setTime(Long.parseLong(a[1]));
			break;
		case "set":
			set(block(a, 1), item(a[4], 1));
			break;
		case "place": {
			Block block = block(a, 1);
			ItemStack before = new ItemStack(block.getType(), 1, block.getData());
			set(block, item(a[4], 1));
			if (fire(new BlockPlaceEvent(block)))
				set(block, before);
			break;
		}
		case "break": {
			Block block = block(a, 1);
			if (!fire(new BlockBreakEvent(block)))
				block.breakNaturally(player.getItemInHand());
			break;
		}
		case "right":
		case "left": {
			Block block = a.length > 3 ? block(a, 1) : null;
			String where = block == null ? "_CLICK_AIR" : "_CLICK_BLOCK";
			fire(new PlayerInteractEvent(player, Action.valueOf(a[0].toUpperCase() + where), block));
			break;
		}
		case "hold":
			player.setItemInHand(item(a[1], 1));
			break;
		case "wear": {
			ItemStack item = item(a[1], 1);
			String piece = item.getType().name().substring(item.getType().name().lastIndexOf('_') + 1);
			inventory.setArmor(Arrays.asList("BOOTS", "LEGGINGS", "CHESTPLATE", "HELMET").indexOf(piece), item);
			break;
		}
		case "give":
			inventory.addItem(item(a[1], a.length > 2 ? Integer.parseInt(a[2]) : 1));
			break;
		case "put":
			player.getOpenInventory().setItem(Integer.parseInt(a[1]), item(a[2], a.length > 3 ? Integer.parseInt(a[3]) : 1));
			break;
		case "click": {
			Inventory open = player.getOpenInventory();
			ItemStack item = open.getItem(Integer.parseInt(a[1]));
			// An uncancelled click moves the whole stack straight into the player's inventory; no
			// click type is passed, unlike in the game.
			if (!fire(new InventoryClickEvent(player, item)) && item != null) {
				open.setItem(Integer.parseInt(a[1]), null);
				inventory.addItem(item);
				System.out.println("took " + item);
			}
			break;
		}
		case "hurt":
			damage(new EntityDamageEvent(player, DamageCause.valueOf(a.length > 2 ? a[2] : "ENTITY_ATTACK"), Double.parseDouble(a[1])));
			break;
		case "attack":
			damage(new EntityDamageByEntityEvent(player, new Entity(), DamageCause.ENTITY_ATTACK, Double.parseDouble(a[1])));
			break;
		case "sneak":
			player.setSneaking(a[1].equals("on"));
			break;
		case "mode":
			player.setGameMode(GameMode.valueOf(a[1].toUpperCase()));
			break;
		case "at":
			player.teleport(block(a, 1).getLocation());
			break;
		case "look":
			player.setTargetBlock(block(a, 1));
			break;
		case "region": {
			ProtectedRegion region = new ProtectedRegion(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]),
					Integer.parseInt(a[4]), Integer.parseInt(a[5]), Integer.parseInt(a[6]));
			if (a.length > 7 && a[7].equals("deny"))
				region.setFlag(DefaultFlag.BUILD, StateFlag.State.DENY);
			WorldGuardPlugin worldGuard = (WorldGuardPlugin) server.getPluginManager().getPlugin("WorldGuard");
			if (worldGuard == null)
				throw new IllegalStateException("WorldGuard is not loaded; start with the argument worldguard");
			worldGuard.getGlobalRegionManager().get(world).addRegion(region);
			break;
		}
		case "show":
			System.out.println(block(a, 1));
			break;
		case "menu":
			print(player.getOpenInventory());
			break;
		case "chest":
			print(((Chest) block(a, 1).getState()).getInventory());
			break;
		case "player":
			System.out.println("hand: " + player.getItemInHand());
			System.out.println("armour: " + Arrays.toString(inventory.getArmorContents()));
			print(inventory);
			System.out.println("flight: allowed " + player.getAllowFlight() + ", flying " + player.isFlying());
			System.out.println("effects: " + player.getActivePotionEffects());
			break;
		case "drops":
			System.out.println(world.getDrops());
			break;
		case "recipes":
			for (Iterator<Recipe> recipes = server.recipeIterator(); recipes.hasNext();)
				System.out.println(recipes.next());
			break;
		default:
			System.out.println("unknown command: " + a[0]);
		}
	}

	/** Calls the event's handlers and says when they cancelled it. */
	private static boolean fire(Event event) {
		server.getPluginManager().callEvent(event);
		if (event.isCancelled())
			System.out.println("cancelled");
		return event.isCancelled();
	}

	private static void damage(EntityDamageEvent event) {
		if (!fire(event))
			System.out.println("damage " + event.getDamage());
	}

	private static Block block(String[] a, int from) {
		return world.getBlockAt(Integer.parseInt(a[from]), Integer.parseInt(a[from + 1]), Integer.parseInt(a[from + 2]));
	}

	/** MAT or MAT:N, N being the data or durability. */
	private static ItemStack item(String spec, int amount) {
		String[] parts = spec.split(":");
		return new ItemStack(Material.valueOf(parts[0].toUpperCase()), amount, parts.length > 1 ? Short.parseShort(parts[1]) : 0);
	}

	private static void set(Block block, ItemStack item) {
		block.setType(item.getType());
		block.setData((byte) item.getDurability());
	}

	private static void print(Inventory inventory) {
		if (inventory == null) {
			System.out.println("no inventory open");
			return;
		}
		System.out.println(inventory.getTitle() + ":");
		for (int i = 0; i < inventory.getSize(); i++) {
			if (inventory.getItem(i) != null)
				System.out.println("  " + i + ": " + inventory.getItem(i));
		}
	}
}
