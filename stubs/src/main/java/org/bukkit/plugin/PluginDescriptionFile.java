// Stands in for Bukkit's PluginDescriptionFile: a plug-in's plugin.yml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
	private final Map<String, Object> yaml;
	public final Map<String, Command> commands = new HashMap<>();

	@SuppressWarnings("unchecked")
	public PluginDescriptionFile(InputStream in) {
		// Only each command's usage is kept; aliases, permission and other keys are ignored.
		yaml = new Yaml().load(in);
		((Map<String, Map<String, String>>) yaml.getOrDefault("commands", Map.of()))
				.forEach((name, command) -> commands.put(name, new Command(command.get("usage"))));
	}

	public String getName() {
		return (String) yaml.get("name");
	}

	public String getVersion() {
		return String.valueOf(yaml.get("version"));
	}

	public String getMain() {
		return (String) yaml.get("main");
	}
}
