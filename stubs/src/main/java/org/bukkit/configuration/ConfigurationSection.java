// Stands in for Bukkit's ConfigurationSection and FileConfiguration: YAML values read by dotted paths.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {
	public final Map<String, Object> map;
	private final Map<String, Object> defaults;

	public ConfigurationSection(Map<String, Object> map, Map<String, Object> defaults) {
		this.map = map != null ? map : new LinkedHashMap<>();
		this.defaults = defaults;
	}

	public ConfigurationSection options() {
		return this;
	}

	public void copyDefaults(boolean copy) {
		if (copy) {
			defaults.forEach(map::putIfAbsent);
		}
	}

	private Object get(String path) {
		Object value = map;
		for (String key : path.split("\\.")) {
			value = value instanceof Map<?, ?> section ? section.get(key) : null;
		}
		return value;
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	public String getString(String path) {
		return getString(path, null);
	}

	public String getString(String path, String def) {
		Object value = get(path);
		return value != null ? value.toString() : def;
	}

	public int getInt(String path) {
		return get(path) instanceof Number number ? number.intValue() : 0;
	}

	public List<String> getStringList(String path) {
		return get(path) instanceof List<?> list ? list.stream().map(String::valueOf).toList() : List.of();
	}

	@SuppressWarnings("unchecked")
	public ConfigurationSection getConfigurationSection(String path) {
		return get(path) instanceof Map<?, ?> section ? new ConfigurationSection((Map<String, Object>) section, null) : null;
	}

	/**
	 * deep is ignored and only top-level keys are returned, whereas Bukkit with true also lists
	 * nested paths.
	 */
	public Set<String> getKeys(boolean deep) {
		return map.keySet();
	}
}
