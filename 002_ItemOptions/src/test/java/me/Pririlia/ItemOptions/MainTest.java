/*
 * Tests ItemOptions' single-menu config, where each entry's fifth field is the permission a player
 * needs to see that item. Setup writes the config, loads the plug-in and gives Steve perm.spawn.
 * The tests check which items land in his menu, that the menu is kept between opens until a
 * reload, and how refusals and clicks are handled.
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
		Files.writeString(CONFIG, """
				menuName: '&6Shop'
				menuSize: 9
				menu:
				- Spawn, spawn, compass, Home, perm.spawn
				- Broken, spawn
				- Reload, menu reload, book, Again, itemoptions.reload
				- Gem, gem, emerald, Shiny, perm.gem
				""");
		server.load("target/classes");
		steve.permissions.add("perm.spawn");
	}

	@Test
	void enableWritesDefaultsAndDisableSaves() throws Exception {
		assertTrue(Files.readString(CONFIG).contains("succesReload: Config reloaded!"));
		Files.delete(CONFIG);
		server.stop();
		assertTrue(Files.readString(CONFIG).contains("- Gem, gem, emerald, Shiny, perm.gem"));
	}

	@Test
	void menuHoldsPermittedItemsAndIsKept() throws Exception {
		steve.permissions.add("perm.gem");
		server.run("player Steve menu");
		// Permitted entries fill slots from the first free one, so with perm.spawn and perm.gem,
		// Spawn goes to slot 0 and Gem to slot 1. Broken has too few fields.
		assertEquals("§6Shop (9 slots)\n  slot 0: COMPASS '§aSpawn' [§l§6Home]\n  slot 1: EMERALD '§aGem' [§l§6Shiny]",
				steve.inventory.toString());
		steve.permissions.add("itemoptions.reload");
		// Gaining itemoptions.reload after the first open changes nothing: the menu built then is
		// reused, so slot 2 stays empty.
		server.run("player Steve menu");
		assertNull(steve.inventory.getItem(2));
		assertEquals(List.of(), steve.messages);
	}

	@Test
	void menuRefusesPlayerWithoutItemsAndConsole() throws Exception {
		server.run("player Alex menu");
		server.run("console menu");
		assertEquals(List.of(PREFIX + "You don't have permission!"), server.getPlayer("Alex").messages);
		// The console's refusal uses its own prefix form, not PREFIX.
		assertEquals(List.of("§6[§9Menu§6] §eYou're not an ingame player!"), server.console.messages);
	}

	@Test
	void reloadNeedsPermissionAndForgetsMenus() throws Exception {
		server.run("player Steve menu");
		server.run("player Steve menu reload");
		steve.permissions.add("perm.gem");
		server.run("console menu reload");
		// The reload dropped Steve's kept menu, so it is rebuilt and now holds Gem in slot 1.
		server.run("player Steve menu");
		assertNotNull(steve.inventory.getItem(1));
		assertEquals(List.of(PREFIX + "You don't have permission!"), steve.messages);
		assertEquals(List.of(PREFIX + "Config reloaded!"), server.console.messages);
	}

	@Test
	void clickRunsCommandAndCloses() throws Exception {
		steve.permissions.add("itemoptions.reload");
		server.run("player Steve menu");
		// With perm.spawn and itemoptions.reload, slot 1 holds the Reload entry. Clicking it runs
		// menu reload as Steve, who is now allowed to reload.
		InventoryClickEvent click = new InventoryClickEvent(steve, steve.inventory, steve.inventory.getItem(1));
		server.getPluginManager().callEvent(click);
		assertTrue(click.isCancelled());
		assertNull(steve.inventory);
		assertEquals(List.of(PREFIX + "Config reloaded!"), steve.messages);
	}
}
