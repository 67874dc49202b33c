// Stands in for Bukkit's Material: a few real materials with their numeric ids.
package org.bukkit;

public enum Material {
	BOOK(340), COMPASS(345), ENDER_PEARL(368), EMERALD(388);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public static Material getMaterial(String name) {
		for (Material material : values()) {
			if (material.name().equals(name)) {
				return material;
			}
		}
		return null;
	}
}
