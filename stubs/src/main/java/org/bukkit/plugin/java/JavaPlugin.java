// Stands in for Bukkit's JavaPlugin: a plug-in's main class, loaded from its jar, with its config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.plugin.PluginDescriptionFile;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {
	private PluginDescriptionFile description;
	private ConfigurationSection config;

	public static JavaPlugin load(String jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { new File(jar).toURI().toURL() }, JavaPlugin.class.getClassLoader());
		PluginDescriptionFile description = new PluginDescriptionFile(loader.findResource("plugin.yml").openStream());
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getConstructor().newInstance();
		plugin.description = description;
		return plugin;
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public ConfigurationSection getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig() {
		try {
			// Unlike Bukkit, the getters here never fall back to these bundled defaults. The
			// defaults only count once copyDefaults(true) puts missing top-level keys into the
			// map.
			config = new ConfigurationSection(Files.exists(file()) ? new Yaml().load(Files.readString(file())) : null,
					new Yaml().load(getClass().getResourceAsStream("/config.yml")));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void saveConfig() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try {
			Files.createDirectories(file().getParent());
			Files.writeString(file(), new Yaml(options).dump(getConfig().map));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private Path file() {
		return Path.of("plugins", description.getName(), "config.yml");
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
