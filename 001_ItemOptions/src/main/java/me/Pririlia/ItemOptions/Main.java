/*
 * Builds inventory menus from the "menus" config section, opens them with /menu <name> and turns
 * clicks on their items into commands or into other menus. Each menu has a list of item strings,
 * each split on ", " into display name, command, material, lore and 1-based slot. openMenu caches
 * each built inventory in invs under its config key, and a reload clears that cache.
 * onInventoryClick finds the menu by comparing the clicked inventory's title with each configured
 * menu name, both with colors stripped, and then finds the item by comparing display names.
 */
package me.Pririlia.ItemOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
	
	public final Logger logger = Logger.getLogger("Minecraft");
	
    public static Main plugin;
    
    public final String prefix = ChatColor.GOLD + "[" + ChatColor.AQUA + "Menu" + ChatColor.GOLD + "]" + ChatColor.YELLOW + " ";
    
    public final HashMap<Player, String> menus = new HashMap<Player, String>();
    
    /**
     * Cache of built inventories keyed by the menu key as written in the config, so a name typed
     * in another case misses the cache and the menu is built again.
     */
    public final HashMap<String, Inventory> invs = new HashMap <String, Inventory>();
    
    @Override
    public void onEnable() {
    	PluginDescriptionFile pdfFile = this.getDescription();
        this.logger.info(pdfFile.getName() + " v" + pdfFile.getVersion() +  " Succesfull enabled!");  
        Bukkit.getServer().getPluginManager().registerEvents(this, this);
        // Copying defaults and then saving writes any missing default entries into the config file
        // on disk.
        this.getConfig().options().copyDefaults(true);
        saveConfig();
        plugin = this;
    }
    
    @Override
    public void onDisable() {
    	PluginDescriptionFile pdfFile = this.getDescription();
        this.logger.info(pdfFile.getName() + " v" + pdfFile.getVersion() +  " Succesfull disabled!");
        saveConfig();
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if(commandLabel.equalsIgnoreCase("menu")) { 
			if(args.length == 0) {
				sendMessage(sender, "This is the plugin for the menu with the items!");
			}
			else {
				// Reload only matches when it is the sole argument; clearing invs makes every menu
				// rebuild from the new config on its next open.
				if(args.length == 1 && args[0].equalsIgnoreCase("reload")) {
					if(sender.hasPermission("itemoptions.reload")) {
						if(this != null) {
							reloadConfig();
							invs.clear();
							sendMessage(sender, getConfig().getString("succesReload"));
						}
						else {
							sendMessage(sender, getConfig().getString("unSuccesReload"));
						}
					}
					else {
						noPerm(sender);
					}
					return true;
				}
				// Any other first argument is taken as a menu name, and further arguments are
				// ignored.
				if(sender instanceof Player) {
					Player player = (Player) sender;
					openMenu(player, args[0]);
				}
				else {
					inGame(sender);
				}
			}
			return true;
		}
		return false;
    }
    
    public void openMenu(Player player, String name) {
		if(!invs.containsKey(name)) {
			Inventory menu = null;
			final ConfigurationSection configSection = this.getConfig().getConfigurationSection("menus");
			if(configSection.contains(name)) {
				for(String key : configSection.getKeys(false)) {
					// A player needs the permission "menu.<key>" for the key, or the menu silently
					// does not open.
					if(player.hasPermission("menu." + key)) {
						if(key.equalsIgnoreCase(name)) {
							final List<String> items = getConfig().getStringList("menus." + key + ".items");
							for (String s : items) {
						        // Example: "&aShop, menu shop, diamond sword, Buy items, 5" gives
						        // name "&aShop", command "menu shop", material "diamond sword",
						        // lore "Buy items" and slot 5, which becomes index 4.
						        final String[] item = s.split(", ");

						        if (item.length >= 5) {
						        	ItemStack additem = new ItemStack(material(item[2]), 1);
						        	if (additem != null) {
										final ItemMeta im = additem.getItemMeta();
								    	// The name is translated with '§' as the alternate color
								    	// character, while the lore below uses '&'.
								    	im.setDisplayName(ChatColor.GREEN + ChatColor.translateAlternateColorCodes('§', item[0]));
								    	if (item[3] != null) {
								    		List<String> lore = new ArrayList<String>();
								    		lore.add(ChatColor.BOLD + "" + ChatColor.GOLD + ChatColor.translateAlternateColorCodes('&', item[3]));
								    		im.setLore(lore);
								    	}

						    			additem.setItemMeta(im);
								    	// The inventory is created lazily on the first item line
								    	// with at least five fields; a missing size reads as 0 and
								    	// a missing name falls back to a bold "Item Options".
								    	if (menu == null) {
								    		String menuname = ChatColor.BOLD + "" + "Item Options";
								    		if (getConfig().getString("menus." + key + ".name") != null) {
								    			menuname = getConfig().getString("menus." + key + ".name");
								    			menuname = ChatColor.translateAlternateColorCodes('&', menuname);
								    		}
								    		int size = getConfig().getInt("menus." + key + ".size");
								    		menu = Bukkit.getServer().createInventory(null, size, menuname);
								    	}
								    	menu.setItem(Integer.parseInt(item[4])-1, additem);
						        	}
						        }
							}
							// When no item line had at least five fields, nothing is cached or
							// opened.
							if (menu == null) { return; }
							invs.put(key, menu);
							player.openInventory(menu);
						}
					}
				}
			}
			else {
				sendMessage(player, "Er is geen " + name + " menu.");
			}
		}
		else {
			// A cached menu still needs the permission, checked against the name as the player
			// typed it.
			if(player.hasPermission("menu." + name)) {
				player.openInventory(invs.get(name));
			}
		}
	}
    
    @EventHandler
	public void onInventoryClick(InventoryClickEvent e) {
    	Player player = (Player) e.getWhoClicked();
    	String invname = e.getInventory().getTitle();
		final ConfigurationSection configSection = this.getConfig().getConfigurationSection("menus");
		for(String key : configSection.getKeys(false)) {
			// Titles are compared case-insensitively without colors, so the default "Item Options"
			// title matches any menu with no configured name.
			invname = ChatColor.stripColor(invname);
			String menuname = ChatColor.translateAlternateColorCodes('&', getConfig().getString("menus." + key + ".name", "Item Options"));
			menuname = ChatColor.stripColor(menuname);
			if(invname.equalsIgnoreCase(menuname)) {
				// Cancelling the click keeps players from taking items out of the menu.
				e.setCancelled(true);
				final List<String> items = getConfig().getStringList("menus." + key + ".items");
				for(String s : items) {
					 final String[] item = s.split(", ");
					 if (item.length >= 5) {
						 if(e.getCurrentItem() != null) {
							 ItemStack ci = e.getCurrentItem();
							 ItemMeta disp = ci.getItemMeta();
							 if(ci.hasItemMeta()) {
								if(disp.hasDisplayName()) {
									String disn = disp.getDisplayName();
									String htb = ChatColor.translateAlternateColorCodes('§', item[0]);
									disn = ChatColor.stripColor(disn);
									htb = ChatColor.stripColor(htb);
									if(htb.equalsIgnoreCase(disn)) {
										// A command of the form "menu X" opens menu X through
										// openMenu with its usual permission checks; any other
										// command closes the inventory first and is then run as
										// the player.
										final String[] command = item[1].split(" ");
										if(command[0].equalsIgnoreCase("menu")) {
											openMenu(player, command[1]);
										}
										else {
											player.closeInventory();
											player.performCommand(item[1]);
										}
									}
								 }
							 }
						 }
					 }
				}
			}
		}
	}
    
    public void noPerm(CommandSender sender) {
		sendMessage(sender, getConfig().getString("noPermissions"));
	}
	
	public void inGame(CommandSender sender) {
		sendMessage(sender, getConfig().getString("notAnIngamePlayer"));
	}
	
	public void sendMessage(CommandSender sender, String msg) {
		sender.sendMessage(prefix + msg);
	}
	
	/**
	 * Accepts a material name with spaces in place of underscores, in any case (for example
	 * "diamond sword" for DIAMOND_SWORD), or a numeric id string. The loop does not stop early, so
	 * a later match replaces an earlier one, and null comes back when nothing matches.
	 */
	public Material material(String input) {
        Material material = null;
        for (Material mat : Material.values()) {
            if (mat.name().replace("_", " ").toLowerCase().equals(input.toLowerCase()) || String.valueOf(mat.getId()).equals(input)) {
                material = mat;
            }
        }

        return material;
    }
 
 }
