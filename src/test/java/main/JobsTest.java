/*
 * One test a job, driven through the stand-in console as a player would: a script in, the printed
 * lines out. Main's maps and the plugins/ folder are cleared first, as a fresh server would have them.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import console.Console;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.Test;

public class JobsTest {

	/** A generator with coal at 0 65 0 and a pipe east of it; a consumer goes at 2 65 0. */
	private static final String FED = "place 0 65 0 STAINED_CLAY:11; right 0 65 0; put 13 COAL 64; place 1 65 0 ACACIA_FENCE;";

	/**
	 * Runs before every test; tests that make several runs call clear() themselves in between,
	 * because JUnit runs this only once per test.
	 */
	@Before
	public void clear() {
		restart();
		// Removing plugins means each test starts with no config.yml or data file, so nothing
		// saved by an earlier run's disable is loaded on enable.
		delete(new File("plugins"));
	}

	/** Forgets Main's maps as a server restart does, keeping the data file. */
	private static void restart() {
		// These static maps outlive a run; without clearing them, the records from one test would
		// still be held in the next.
		Main.pipes.clear();
		Main.machines.clear();
		Main.inventories.clear();
	}

	private static void delete(File file) {
		// listFiles gives null for a plain file or a missing path, so both skip the loop and go
		// straight to delete. Folders are emptied first because File.delete does not remove a
		// folder that still holds entries.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children)
				delete(child);
		}
		file.delete();
	}

	/** Runs the console on the script, commands split at ';', and gives what it printed. */
	static String run(String script, String... args) throws Exception {
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// The console reads one command per line, so each ';' becomes a line break. It trims every
		// line, so spaces around ';' do no harm.
		System.setIn(new ByteArrayInputStream(script.replace(';', '\n').getBytes("UTF-8")));
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			// The console enables the plug-in, runs each command until the input ends and then
			// disables it, so every run ends with a save.
			Console.main(args);
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		return printed.toString("UTF-8");
	}

	@Test
	public void enableWritesConfigAndFindsWorldGuard() throws Exception {
		// This first run has no worldguard argument, so the lookup finds nothing. The plugins
		// folder was emptied before the test, so listFiles()[0] is the one folder this enable
		// made.
		assertFalse(run("").contains("Found WorldGuard"));
		assertTrue(new File(new File("plugins").listFiles()[0], "config.yml").isFile());
		assertTrue(run("", "worldguard").contains("Found WorldGuard"));
	}

	@Test
	public void recipesReplaceVanillaOnes() throws Exception {
		String out = run("recipes");
		// Splitting on a line break followed by "shaped " and taking one off counts the shaped
		// recipes printed after another line; 20 are expected.
		assertEquals(20, out.split("\nshaped ").length - 1);
		assertTrue(out.contains("shaped ACACIA_FENCE x4 \"Cobblestone Pipe\" [   , SRS,    ]"));
		assertTrue(out.contains("shaped DIAMOND_HOE:1561 \"Battery\""));
		assertTrue(out.contains("shaped STAINED_CLAY:15 \"Quarry\" [IDI, RMR, IDI] {I=IRON_INGOT, D=DIAMOND, R=REDSTONE, M=STAINED_CLAY:11}"));
		// Only a shaped iron sword printed with no quoted name would match, so this checks that
		// the unnamed recipe is gone.
		assertFalse(out.contains("shaped IRON_SWORD ["));
		assertTrue(out.contains("furnace IRON_ORE -> IRON_INGOT"));
	}

	@Test
	public void placingMakesPipesAndMachinesButNotOtherClay() throws Exception {
		String out = run("place 0 65 0 STAINED_CLAY:11; place 1 65 0 ACACIA_FENCE; place 2 65 0 STAINED_CLAY:2;"
				+ "right 2 65 0; menu; right 0 65 0; menu; hold WATCH; right 1 65 0");
		// The first menu command comes after the right-click on the clay of data 2, so that clay
		// opened nothing. The generator's click is cancelled and its menu opens.
		assertTrue(out.contains("no inventory open\ncancelled\nGenerator:"));
		assertTrue(out.contains("Power passing: 0"));
		// Only the generator is recorded; the clay of data 2 at 2 65 0 is not a machine.
		assertEquals(1, Main.machines.size());
	}

	@Test
	public void breakingDropsNamedItemAndSlotsAndForgetsRecord() throws Exception {
		String out = run("place 0 65 0 STAINED_CLAY:11; right 0 65 0; put 13 COAL 3; place 1 65 0 ACACIA_FENCE;"
				+ "break 0 65 0; break 1 65 0; drops; show 0 65 0");
		// The generator drops as its named item, followed by the three coal from slot 13, and the
		// pipe drops as its named item.
		assertTrue(out.contains("[STAINED_CLAY:11 \"Generator\", COAL x3, ACACIA_FENCE \"Cobblestone Pipe\"]"));
		assertTrue(out.contains("0 65 0 AIR"));
		assertTrue(Main.machines.isEmpty() && Main.pipes.isEmpty() && Main.inventories.isEmpty());
	}

	@Test
	public void rightClickOpensMenuOrReadsPower() throws Exception {
		String out = run(FED + "place 2 65 0 STAINED_CLAY:4; tick 11; hold WATCH; right 2 65 0; right 1 65 0;"
				+ "hold AIR; sneak on; right 1 65 0; right 2 65 0; menu");
		// After 11 ticks, the reader on the consumer at 2 65 0 shows 2 Re/t taken and 4 Re held.
		assertTrue(out.contains("Power out/in: 2 Re/t\n[chat] Power stored: 4 Re"));
		// The pipe reading appears once. The second right-click on the pipe, with an empty hand
		// while sneaking, prints none, and the sneaking click on the bench opens no menu, as the
		// next line checks.
		assertEquals(1, out.split("Power passing: 2 Re/t").length - 1);
		assertFalse(out.contains("Charging Bench:"));
	}

	@Test
	public void menuFillersStayAndOpenSlotsGive() throws Exception {
		String out = run("place 0 65 0 STAINED_CLAY:11; right 0 65 0; put 13 COAL; click 0; click 11; click 12; click 13; player");
		// Slots 0, 11 and 12 are menu fillers whose clicks are cancelled, while the coal put in
		// open slot 13 is taken.
		assertTrue(out.contains("cancelled\ncancelled\ncancelled\ntook COAL\n"));
		// The taken coal lands in the first free slot of the player's inventory.
		assertTrue(out.contains("Inventory:\n  0: COAL"));
	}

	@Test
	public void generatorBurnsCoalFromSlot13() throws Exception {
		String out = run("place 0 65 0 STAINED_CLAY:11; right 0 65 0; put 13 COAL 2; tick; menu; hold WATCH; right 0 65 0");
		// Items print " xN" only for more than one, so "COAL" followed by a line break means one
		// of the two coal is left after a single tick, and that burn gives 20 Re.
		assertTrue(out.contains("13: COAL\n"));
		assertTrue(out.contains("Power stored: 20 Re"));
	}

	@Test
	public void powerFlowsOverPipesAndTeleporterAndChangesTiers() throws Exception {
		String out = run(FED + "set 1 66 0 STAINED_CLAY:10; place 1 67 0 COBBLE_WALL; place 2 67 0 STAINED_CLAY:4; tick 11;"
				+ "show 1 65 0; show 1 67 0; right 0 65 0; menu; hold WATCH; right 2 67 0");
		// Jungle fence is the block a pipe gets at level 2.5 in RulesTest, so 11 ticks of flow
		// raised this pipe from acacia.
		assertTrue(out.contains("1 65 0 JUNGLE_FENCE"));
		assertTrue(out.contains("1 67 0 COBBLE_WALL"));
		assertTrue(out.contains("Power stored: 4 Re"));
		assertTrue(out.contains("10: RECORD_4") && out.contains("19: RECORD_11"));
	}

	@Test
	public void solarPanelGathersInDaytimeOnly() throws Exception {
		String out = run("place 0 65 0 STAINED_CLAY:1; hold WATCH; tick 200; right 0 65 0; time 14000; tick 200; right 0 65 0");
		// The panel holds 1 Re after 200 daytime ticks and still 1 Re after 200 more at time
		// 14000, so that line appears twice.
		assertEquals(2, out.split("Power stored: 1 Re").length - 1);
	}

	@Test
	public void redstoneFurnaceSmeltsWithPower() throws Exception {
		String out = run(FED + "place 2 65 0 STAINED_CLAY:14; right 2 65 0; put 13 IRON_ORE 2; tick 101; menu");
		// Of the two ore, one is smelted within 101 ticks, leaving one ore and one ingot.
		assertTrue(out.contains("13: IRON_ORE\n"));
		assertTrue(out.contains("16: IRON_INGOT\n"));
		// clear() is called by hand so that each later run starts with empty maps and no data
		// folder.
		clear();
		out = run(FED + "place 2 65 0 STAINED_CLAY:14; right 2 65 0; put 13 IRON_ORE; put 16 IRON_INGOT 64; tick 101; menu");
		// With a full stack of 64 ingots in the output slot, the ore is left unsmelted and the
		// stack stays at 64.
		assertTrue(out.contains("13: IRON_ORE\n") && out.contains("16: IRON_INGOT x64\n"));
		clear();
		out = run(FED + "place 2 65 0 STAINED_CLAY:14; right 2 65 0; put 13 RAW_FISH; tick 101; menu");
		// Raw fish comes out cooked, so smelting is not limited to ores.
		assertTrue(out.contains("16: COOKED_FISH\n"));
	}

	@Test
	public void quarryMinesIntoTouchingChestOnly() throws Exception {
		String out = run(FED + "place 2 65 0 STAINED_CLAY:15; set 3 65 0 CHEST; tick 100; chest 3 65 0; show -3 64 -5");
		// With a chest touching the quarry, the mined grass goes into it and the surface block at
		// -3 64 -5 is gone.
		assertTrue(out.contains("0: GRASS x3"));
		assertTrue(out.contains("-3 64 -5 AIR"));
		clear();
		out = run(FED + "place 2 65 0 STAINED_CLAY:15; tick 100; show -3 64 -5; hold WATCH; right 2 65 0");
		// Without the chest nothing is mined: the grass stays, and the quarry reads 20 Re stored.
		assertTrue(out.contains("-3 64 -5 GRASS"));
		assertTrue(out.contains("Power stored: 20 Re"));
	}

	@Test
	public void chargingBenchChargesBattery() throws Exception {
		String out = run(FED + "place 2 65 0 STAINED_CLAY:4; right 2 65 0; put 13 DIAMOND_HOE:1561; tick 100; menu;"
				+ "put 13 DIAMOND_HOE:3; tick 11; menu; put 13 IRON_SWORD:10; tick 21; menu");
		// DIAMOND_HOE:1561 is a battery at the diamond hoe's full durability, so it has no charge
		// left; 100 ticks bring it to 1546, which is 15 points charged.
		assertTrue(out.contains("13: DIAMOND_HOE:1546"));
		// The battery at 3 and the sword at 10 both reach durability 0, printed with no ":N",
		// within 11 and 21 ticks.
		assertTrue(out.contains("13: DIAMOND_HOE\n") && out.contains("13: IRON_SWORD\n"));
	}

	@Test
	public void enchanterWaitsAtStageThreeForAnItem() throws Exception {
		String out = run(FED + "place 2 65 0 STAINED_CLAY:3; right 2 65 0; tick 1000; menu; put 16 IRON_AXE; tick 10; menu");
		// After 1000 ticks slot 4 shows RECORD_3, the level-up sound plays only once, and an axe
		// later put in slot 16 comes out with enchantments, which are printed in braces.
		assertTrue(out.contains("4: RECORD_3"));
		assertEquals(1, out.split("sound LEVEL_UP").length - 1);
		assertTrue(out.contains("16: IRON_AXE {"));
	}

	@Test
	public void carriedBatteryChargesArmourAndTools() throws Exception {
		String out = run("hold IRON_SWORD:125; give DIAMOND_HOE; wear CHAINMAIL_CHESTPLATE:120; tick; player");
		// Each piece gains 10% of its full durability. The chestplate goes from 120 to 96, that is
		// 24 of 240, and the sword from 125 to 100, that is 25 of 250. The empty battery's
		// durability rises from 0 to 20.
		assertTrue(out.contains("CHAINMAIL_CHESTPLATE:96"));
		assertTrue(out.contains("hand: IRON_SWORD:100"));
		assertTrue(out.contains("DIAMOND_HOE:20"));
		out = run("hold IRON_SWORD:23; give DIAMOND_HOE:1545; give IRON_AXE:125; tick; player");
		// The sword at 23 has less than one 25-point step to gain and ends at 0. The battery goes
		// from 1545 to 1555, and the axe at 125 is unchanged.
		assertTrue(out.contains("hand: IRON_SWORD\n") && out.contains("DIAMOND_HOE:1555") && out.contains("IRON_AXE:125"));
	}

	@Test
	public void armourGivesEffectsForCharge() throws Exception {
		String out = run("wear CHAINMAIL_LEGGINGS; wear CHAINMAIL_BOOTS:195; wear CHAINMAIL_HELMET; tick 100; player");
		// "wear" picks the armour slot from the material name's last word, so the boots, leggings
		// and helmet go to slots 0, 1 and 3. Boots at 195 are at chainmail boots' full durability,
		// so they have no charge and stay there, while the leggings drain to 2.
		assertTrue(out.contains("[CHAINMAIL_BOOTS:195, CHAINMAIL_LEGGINGS:2, AIR, CHAINMAIL_HELMET]"));
		assertTrue(out.contains("effects: [SPEED 1 for 150, NIGHT_VISION 2 for 350]"));
	}

	@Test
	public void jetpackFliesInTheAirOnly() throws Exception {
		String out = run("wear GOLD_CHESTPLATE; at 0 70 0; tick; player; at 0 65 0; tick; player");
		// At y 70 the player is in the air above the grass at y 64 and may fly. At 65, just above
		// the ground, flight is taken away.
		assertTrue(out.contains("flight: allowed true, flying true"));
		assertTrue(out.contains("flight: allowed false, flying false"));
	}

	@Test
	public void chestplateAbsorbsAndJetpackStopsFalls() throws Exception {
		String out = run("wear CHAINMAIL_CHESTPLATE; hurt 6; hurt 200; wear GOLD_CHESTPLATE; hurt 5 FALL; hurt 5");
		// The whole output is compared, so the enable prints nothing here. The chestplate takes
		// all of the 6 damage, the 200 damage passes in full, the jetpack cancels the fall and the
		// 5 attack damage passes.
		assertEquals("damage 0.0\ndamage 200.0\ncancelled\ndamage 5.0\n", out);
	}

	@Test
	public void swordAddsDamageForCharge() throws Exception {
		String out = run("hold IRON_SWORD; attack 5; player; hold IRON_SWORD:240; attack 5");
		// A fully charged sword turns 5 damage into 20 and drops to durability 12. At 240, with 4%
		// charge left, it adds nothing.
		assertTrue(out.startsWith("damage 20.0\nhand: IRON_SWORD:12\n"));
		assertTrue(out.endsWith("damage 5.0\n"));
	}

	@Test
	public void electricToolsBreakTreesColumnsAndSoil() throws Exception {
		String out = run("set 5 65 5 LOG; set 5 66 5 LOG; set 5 67 5 LEAVES; hold IRON_AXE; left 5 65 5; player;"
				+ "hold IRON_PICKAXE; left 3 1 3; hold IRON_SPADE; left 8 64 8; show 5 67 5; show 3 0 3; show 3 2 3; show 9 63 9; show 8 62 8");
		assertTrue(out.contains("hand: IRON_AXE:2"));
		// The axe cleared the log column and the leaf above it at 5 67 5, leaving itself at 2. The
		// pickaxe cleared 3 2 3 but left the bedrock at 3 0 3. The shovel cleared 9 63 9 but left
		// the dirt at 8 62 8.
		assertTrue(out.contains("5 67 5 AIR\n3 0 3 BEDROCK\n3 2 3 AIR\n9 63 9 AIR\n8 62 8 DIRT"));
	}

	@Test
	public void protectedBlocksStay() throws Exception {
		String out = run(FED + "place 2 65 0 STAINED_CLAY:15; set 3 65 0 CHEST; region -3 64 -5 6 64 4 deny; tick 100;"
				+ "chest 3 65 0; region 20 60 20 22 66 22; hold IRON_PICKAXE; left 21 64 21; show 21 64 21", "worldguard");
		// The deny region covers layer y 64 over the quarry's area, so the chest gets dirt from
		// below instead of grass. The second region has no flag, yet WorldGuardPlugin.canBuild
		// refuses any region the player is not a member of, so the pickaxe leaves the grass at 21
		// 64 21.
		assertTrue(out.contains("0: DIRT x3"));
		assertTrue(out.contains("21 64 21 GRASS"));
	}

	@Test
	public void helmetStrikesLightningWithEmptyHand() throws Exception {
		String out = run("wear CHAINMAIL_HELMET; look 5 64 9; left; hold COAL; left");
		// Lightning strikes at the looked-at block only with an empty hand; with coal in hand, the
		// left-click prints nothing.
		assertEquals("lightning at 5 64 9\n", out);
	}

	@Test
	public void toolUseIsCancelledAndGoldBootsLockInventory() throws Exception {
		// The pickaxe's right-click on a block is cancelled and the coal's is not, so "cancelled"
		// is printed once.
		assertEquals("cancelled\n", run("hold IRON_PICKAXE; right 0 64 0; hold COAL; right 0 64 0"));
		String out = run("place 0 65 0 STAINED_CLAY:11; right 0 65 0; put 13 COAL; wear GOLD_BOOTS; click 13");
		assertTrue(out.endsWith("cancelled\n"));
	}

	@Test
	public void disableSavesAndEnableRestores() throws Exception {
		run(FED + "place 2 65 0 STAINED_CLAY:14; right 2 65 0; put 16 IRON_INGOT 5; tick 11");
		// restart keeps the plugins folder, so the data file written by the first run's disable is
		// read by the next enable. The blocks are then set, not placed, so no place event makes
		// new records.
		restart();
		String out = run("set 0 65 0 STAINED_CLAY:11; set 1 65 0 ACACIA_FENCE; set 2 65 0 STAINED_CLAY:14;"
				+ "hold WATCH; right 2 65 0; hold AIR; right 0 65 0; menu; right 2 65 0; menu");
		assertTrue(out.contains("Power stored: 4 Re"));
		// The 64 coal from FED are down to 62 after the first run's 11 ticks.
		assertTrue(out.contains("13: COAL x62"));
		assertTrue(out.contains("16: IRON_INGOT x5"));
		assertEquals(1, Main.pipes.size());
	}

	@Test
	public void recordsOfVanishedBlocksGoOnTheNextStep() throws Exception {
		// Setting blocks to AIR fires no break event, so their records outlive the blocks until
		// the next tick removes them and drops the generator as its named item.
		String out = run("place 0 65 0 STAINED_CLAY:11; place 1 65 0 ACACIA_FENCE; set 0 65 0 AIR; set 1 65 0 AIR; tick");
		assertTrue(out.contains("drop STAINED_CLAY:11 \"Generator\""));
		assertTrue(Main.machines.isEmpty() && Main.pipes.isEmpty());
	}
}
