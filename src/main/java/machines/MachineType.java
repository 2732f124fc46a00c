/*
 * Lists the machine kinds, each with the stained clay data value of its item, whether it takes
 * power, its inventory slot indexes and its display name.
 */
package machines;

public enum MachineType {

	// data value of stained clay, consumer or not (takes power), item slots, name
	GENERATOR(11, false, new int[] { 13 }, "Generator"),
	SOLAR_PANEL(1, false, new int[] { }, "Solar Panel"),
	QUARRY(15, true, new int[] { }, "Quarry"),
	ENCHANTER(3, true, new int[] { 16 }, "Enchanter"),
	CHARGING_BENCH(4, true, new int[] { 13 }, "Charging Bench"),
	/**
	 * Two item slots, 13 and 16, so saving, loading and removal all handle both of them.
	 */
	REDSTONE_FURNACE(14, true, new int[] {13, 16}, "Redstone Furnace");

	private int data;
	private boolean consumer;
	/**
	 * Inventory slot indexes; Machine.remove and Main.onDisable iterate them, and an empty array
	 * means nothing is dropped or saved.
	 */
	private int[] itemSlots;
	private String name;

	/**
	 * consumer arrives boxed and is unboxed when passed to setConsumer.
	 */
	private MachineType(int data, Boolean consumer, int[] itemSlots, String name) {
		this.data = data;
		setItemSlots(itemSlots);
		setConsumer(consumer);
		this.name = name;
	}

	public int getData() {
		return data;
	}

	public boolean isConsumer() {
		return consumer;
	}

	public void setConsumer(boolean consumer) {
		this.consumer = consumer;
	}

	public int[] getItemSlots() {
		return itemSlots;
	}

	public void setItemSlots(int[] itemSlots) {
		this.itemSlots = itemSlots;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
