// Stands in for the Minecraft server: loads the plug-in jars named on the command line, then reads lines (see README).
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	public final CommandSender console = new CommandSender("CONSOLE");
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Player> players = new HashMap<>();

	public Server() {
		// Each new Server replaces the static one, whereas Bukkit refuses to set its server a
		// second time.
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		for (String jar : args) {
			server.load(jar);
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.equals("stop");) {
			try {
				server.run(line);
			} catch (Exception e) {
				System.out.println("Error: " + (e.getCause() != null ? e.getCause() : e));
			}
		}
		server.stop();
	}

	public void load(String jar) throws Exception {
		JavaPlugin plugin = JavaPlugin.load(jar);
		pluginManager.plugins.add(plugin);
		plugin.onEnable();
	}

	public void stop() {
		pluginManager.plugins.forEach(JavaPlugin::onDisable);
	}

	public void run(String line) throws ReflectiveOperationException {
		String[] words = line.split(" ", 3);
		switch (words[0]) {
			case "console" -> dispatch(console, line.substring(8));
			case "player" -> dispatch(getPlayer(words[1]), words[2]);
			case "perm" -> getPlayer(words[1]).permissions.add(words[2]);
			case "click" -> {
				Player player = getPlayer(words[1]);
				pluginManager.callEvent(new InventoryClickEvent(player, player.inventory, player.inventory.getItem(Integer.parseInt(words[2]))));
			}
			default -> System.out.println("Unknown line (see README)");
		}
	}

	public boolean dispatch(CommandSender sender, String line) {
		String[] words = line.split(" ");
		for (JavaPlugin plugin : pluginManager.plugins) {
			Command command = plugin.getDescription().commands.get(words[0].toLowerCase());
			if (command != null) {
				if (!plugin.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
					sender.sendMessage(command.usage().replace("<command>", words[0]));
				}
				return true;
			}
		}
		sender.sendMessage("Unknown command. Type \"/help\" for help.");
		return false;
	}

	public Player getPlayer(String name) {
		// An unknown name creates and keeps a new player, where Bukkit returns null for anyone not
		// online.
		return players.computeIfAbsent(name, Player::new);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Inventory createInventory(Object holder, int size, String title) {
		// The holder is ignored here, whereas Bukkit keeps it as the inventory's holder.
		return new Inventory(size, title);
	}
}
