// Stands in for Bukkit's Inventory: a titled row of slots that hold items.
package org.bukkit.inventory;

public class Inventory {
	private final String title;
	private final ItemStack[] items;

	public Inventory(int size, String title) {
		this.items = new ItemStack[size];
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public ItemStack getItem(int slot) {
		return items[slot];
	}

	public void setItem(int slot, ItemStack item) {
		items[slot] = item;
	}

	/**
	 * Returns nothing and drops the item when full, whereas Bukkit returns the leftovers.
	 */
	public void addItem(ItemStack item) {
		for (int slot = 0; slot < items.length; slot++) {
			if (items[slot] == null) {
				items[slot] = item;
				return;
			}
		}
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder(title + " (" + items.length + " slots)");
		for (int slot = 0; slot < items.length; slot++) {
			if (items[slot] != null) {
				text.append("\n  slot ").append(slot).append(": ").append(items[slot]);
			}
		}
		return text.toString();
	}
}
