/*
 * Tests the ItemOptions plug-in's named-menu config through the stub server. Before each test, a
 * config with main and warps menus is written, the compiled classes are loaded as a plug-in, and
 * Steve gets menu.main. Each test then runs command or click lines or fires click events, and
 * checks Steve's open inventory and the messages sent.
 */
package me.Pririlia.ItemOptions;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MainTest {
	static final Path CONFIG = Path.of("plugins/ItemOptions/config.yml");
	static final String PREFIX = "§6[§bMenu§6]§e ";
	Server server = new Server();
	Player steve = server.getPlayer("Steve");

	@BeforeEach
	void enable() throws Exception {
		Files.createDirectories(CONFIG.getParent());
		// Entries read name, command, material, lore, slot.
		Files.writeString(CONFIG, """
				menus:
				  main:
				    name: '&6Main'
				    size: 9
				    items:
				    - Warps, menu warps, ender pearl, Go, 1
				    - Broken, spawn
				    - Spawn, spawn, 345, Home, 9
				  warps:
				    size: 18
				    items:
				    - Back, menu main, book, Back, 18
				""");
		server.load("target/classes");
		steve.permissions.add("menu.main");
	}

	@Test
	void enableWritesDefaultsAndDisableSaves() throws Exception {
		assertTrue(Files.readString(CONFIG).contains("succesReload: Config reloaded!"));
		Files.delete(CONFIG);
		// onDisable must write the config back, because the file was just deleted.
		server.stop();
		assertTrue(Files.readString(CONFIG).contains("- Back, menu main, book, Back, 18"));
	}

	@Test
	void menuWithoutNameInforms() throws Exception {
		server.run("console menu");
		assertEquals(List.of(PREFIX + "This is the plugin for the menu with the items!"), server.console.messages);
	}

	@Test
	void menuOpensByNameSkippingShortEntries() throws Exception {
		server.run("player Steve menu main");
		// Config slots count from one, so 1 lands in slot 0 and 9 in slot 8. Id 345 gives COMPASS,
		// and the two-field Broken entry does not appear.
		assertEquals("§6Main (9 slots)\n  slot 0: ENDER_PEARL '§aWarps' [§l§6Go]\n  slot 8: COMPASS '§aSpawn' [§l§6Home]",
				steve.inventory.toString());
		assertEquals(List.of(), steve.messages);
	}

	@Test
	void menuRefusesUnknownNameMissingPermissionAndConsole() throws Exception {
		server.run("player Steve menu shop");
		// Steve lacks menu.warps, so nothing opens and, as the message list shows, he is told
		// nothing.
		server.run("player Steve menu warps");
		server.run("console menu main");
		assertNull(steve.inventory);
		assertEquals(List.of(PREFIX + "Er is geen shop menu."), steve.messages);
		assertEquals(List.of(PREFIX + "You're not an ingame player!"), server.console.messages);
	}

	@Test
	void reloadNeedsPermissionAndShowsChangedConfig() throws Exception {
		server.run("player Steve menu main");
		server.run("player Steve menu reload");
		Files.writeString(CONFIG, Files.readString(CONFIG).replace("&6Main", "&6Start"));
		// The stub console passes every permission check, so the reload runs and the next open
		// shows the edited title.
		server.run("console menu reload");
		server.run("player Steve menu main");
		assertEquals("§6Start", steve.inventory.getTitle());
		assertEquals(List.of(PREFIX + "You don't have permission!"), steve.messages);
		assertEquals(List.of(PREFIX + "Config reloaded!"), server.console.messages);
	}

	@Test
	void clickOpensMenuOrRunsCommand() throws Exception {
		steve.permissions.add("menu.warps");
		server.run("player Steve menu main");
		InventoryClickEvent click = new InventoryClickEvent(steve, steve.inventory, steve.inventory.getItem(0));
		server.getPluginManager().callEvent(click);
		assertTrue(click.isCancelled());
		// warps sets no name, so its menu carries this default title.
		assertEquals("§lItem Options", steve.inventory.getTitle());
		click = new InventoryClickEvent(steve, steve.inventory, null);
		server.getPluginManager().callEvent(click);
		assertTrue(click.isCancelled());
		server.run("player Steve menu main");
		// Slot 8 holds the spawn entry, which is run as Steve's command before the menu closes. No
		// plug-in declares spawn, so the server answers with Unknown command.
		server.run("click Steve 8");
		assertNull(steve.inventory);
		assertEquals(List.of("Unknown command. Type \"/help\" for help."), steve.messages);
	}
}
