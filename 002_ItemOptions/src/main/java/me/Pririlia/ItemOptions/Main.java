/*
 * Shows each player a chest-style menu built from the "menu" list in the config and runs an
 * entry's command when its item is clicked. Each entry is one string of five fields. openMenu
 * builds the menu from the entries the player has permission for and caches it in menus. The
 * reload subcommand clears that cache. The click handler matches the clicked item's name against
 * the entries and performs the matching command, and all replies go through sendMessage with the
 * prefix.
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
	public final String prefix = ChatColor.GOLD+"["+ChatColor.AQUA+"Menu"+ChatColor.GOLD+"]"+ChatColor.YELLOW+" ";
	public static JavaPlugin plugin2;
	/**
	 * Holds one built menu per player, or null if the player was allowed no entries; since the key
	 * still exists, later calls reuse it until a reload clears the map.
	 */
	public final HashMap<Player, Inventory> menus = new HashMap<Player, Inventory>();
	
	public void onEnable(){
	    PluginDescriptionFile pdfFile = this.getDescription();
	    this.logger.info( pdfFile.getName() + " v" + pdfFile.getVersion() + " Succesfull enabled!" );
	    Bukkit.getServer().getPluginManager().registerEvents(this, this);
	    // Copies default keys from the bundled config into the loaded one, and saveConfig writes
	    // them to disk.
	    getConfig().options().copyDefaults(true);
        saveConfig();
	}
	
	public void onDisable(){
	    PluginDescriptionFile pdfFile = this.getDescription();
	    this.logger.info( pdfFile.getName() + " v" + pdfFile.getVersion() + " Succesfull disabled!" );
	    saveConfig();
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){
		if(commandLabel.equalsIgnoreCase("menu")){
			if(args.length == 0){
				if(sender instanceof Player){
					Player player = (Player) sender;
					this.openMenu(player);
				} else {
					String error = "&6[&9Menu&6] &eYou're not an ingame player!";
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', error));
				}
				return true;
			} else if(args.length == 1){
				if(args[0].equalsIgnoreCase("reload")){
					if(sender.hasPermission("itemoptions.reload")){
						if(this != null){
							reloadConfig();
							// Emptying the cache makes the next openMenu rebuild from the reloaded
							// config and the player's current permissions.
							menus.clear();
							sendMessage(sender, getConfig().getString("succesReload"));
						} else { sendMessage(sender, getConfig().getString("unSuccesReload"));}
					} else { noPerm(sender); }
					return true;
				}
			}
		}
		// Returning false makes Bukkit show the command's usage text, for what the command does not handle.
		return false;
	}
	
	@SuppressWarnings("deprecation")
	public void openMenu(Player player){
		Inventory menu = null;
		if(menus.containsKey(player) == false){		
			List<String> items = getConfig().getStringList("menu");
			
			for(String s : items){
				// entry format: name, command, material, lore, permission
				String[] item = s.split(", ");
				// Entries with fewer than five fields are skipped, and any fields past the fifth
				// are ignored.
				if(item.length >= 5){
					if(player.hasPermission(item[4])){
						ItemStack additem = new ItemStack(Material.getMaterial(item[2].toUpperCase()), 1);
						if(additem != null){
							ItemMeta im = additem.getItemMeta();
							im.setDisplayName(ChatColor.GREEN + ChatColor.translateAlternateColorCodes('§', item[0]));
							if(item[3] != null){
								List<String> lore = new ArrayList<String>();
								lore.add(ChatColor.BOLD + "" + ChatColor.GOLD + ChatColor.translateAlternateColorCodes('&', item[3]));
								im.setLore(lore); 
							}
							additem.setItemMeta(im);
							// The inventory is only created once the first permitted item exists,
							// so a player allowed no entries ends with null and gets the
							// no-permission message.
							if(menu == null){
								String menuname = ChatColor.BOLD + "Item Options";
								if(getConfig().getString("menuName") != null){
									menuname = getConfig().getString("menuName");
									menuname = ChatColor.translateAlternateColorCodes('&', menuname);
								}
								// Bukkit's createInventory throws unless the size is a multiple of
								// 9.
								int size = getConfig().getInt("menuSize");
								menu = Bukkit.getServer().createInventory(null, size, menuname);
							}
							// Items fill the first free slots in config order.
							menu.addItem(additem);
						}
					}
				}
				
			}
			menus.put(player, menu);
		} else {
			menu = menus.get(player);
		}
		if(menu != null){
			player.openInventory(menu);
		} else { noPerm(player);}
	}
	
	@EventHandler
	public void onInventoryClick(InventoryClickEvent e){
		// The cast assumes every clicker is a Player.
		Player player = (Player) e.getWhoClicked();
		List<String> items = getConfig().getStringList("menu");
		for(String s : items){
			String[] item = s.split(", ");
			if(item.length >= 5){
				if(e.getCurrentItem() != null){
					ItemStack ci = e.getCurrentItem();
					ItemMeta disp = ci.getItemMeta();
					if(ci.hasItemMeta() && disp.hasDisplayName()){
						String disn = disp.getDisplayName();
						String htb = ChatColor.translateAlternateColorCodes('§', item[0]);
						// Colors are stripped from both sides so the green added to display names
						// in openMenu does not stop a match, and the comparison also ignores case.
						// For example, "§aShop" and "Shop" both become "Shop".
						disn = ChatColor.stripColor(disn);
						htb = ChatColor.stripColor(htb);
						if(htb.equalsIgnoreCase(disn)){
							// The command runs as the player, so it is checked against that
							// player's own permissions.
							player.performCommand(item[1]);
							// Cancelling keeps the clicked item from being taken out of the
							// inventory.
							e.setCancelled(true);
							player.closeInventory();
						}
					}
				}
			}
			
		}
	}
	
	public void noPerm(CommandSender sender){
		sendMessage(sender, getConfig().getString("noPermissions"));
	}
	
	public void inGame(CommandSender sender){
		sendMessage(sender, getConfig().getString("notAnIngamePlayer"));
	}
	
	public void sendMessage(CommandSender sender, String msg){
		sender.sendMessage(prefix+msg);
	}
	
	
	
}
