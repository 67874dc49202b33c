// Stands in for Bukkit's Player: a named player, the permissions it was given and the inventory it has open.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class Player extends CommandSender {
	public final Set<String> permissions = new HashSet<>();
	public Inventory inventory;

	public Player(String name) {
		super(name);
	}

	@Override
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public void openInventory(Inventory inventory) {
		this.inventory = inventory;
		System.out.println(name + " opens " + inventory);
	}

	public void closeInventory() {
		inventory = null;
		System.out.println(name + " closes the inventory");
	}

	public boolean performCommand(String command) {
		return Bukkit.getServer().dispatch(this, command);
	}
}
