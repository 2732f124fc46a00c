// Stand-in for the Bukkit server API's ConfigurationSection (not the real one): dotted paths into nested sections.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.inventory.ItemStack;

public class ConfigurationSection {

	private final Map<String, Object> values = new LinkedHashMap<String, Object>();

	public Object get(String path) {
		int dot = path.indexOf('.');
		if (dot < 0)
			return values.get(path);
		ConfigurationSection child = getConfigurationSection(path.substring(0, dot));
		return child == null ? null : child.get(path.substring(dot + 1));
	}

	/** A null value removes the entry. */
	public void set(String path, Object value) {
		int dot = path.indexOf('.');
		if (dot < 0) {
			if (value == null)
				values.remove(path);
			else
				values.put(path, value);
			return;
		}
		ConfigurationSection child = getConfigurationSection(path.substring(0, dot));
		if (child == null) {
			if (value == null)
				return;
			child = new ConfigurationSection();
			values.put(path.substring(0, dot), child);
		}
		child.set(path.substring(dot + 1), value);
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	public Set<String> getKeys(boolean deep) {
		// Ignores deep and gives only this section's own keys, unlike Bukkit, which with deep true
		// also lists nested paths.
		return new LinkedHashSet<String>(values.keySet());
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		Object value = get(path);
		if (value instanceof List) {
			for (Object o : (List<?>) value)
				list.add(String.valueOf(o));
		}
		return list;
	}

	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
	}

	public ItemStack getItemStack(String path) {
		Object value = get(path);
		return value instanceof ItemStack ? (ItemStack) value : null;
	}

	/** Takes in a map read from YAML: keys become strings, maps naming a class under "==" become that object. */
	protected void load(Map<?, ?> map) {
		for (Map.Entry<?, ?> e : map.entrySet())
			values.put(String.valueOf(e.getKey()), fromYaml(e.getValue()));
	}

	private static Object fromYaml(Object value) {
		if (!(value instanceof Map))
			return value;
		Map<?, ?> map = (Map<?, ?>) value;
		if (map.containsKey("==")) {
			try {
				// Takes the "==" value as a full class name with a static deserialize(Map), unlike
				// Bukkit, which looks it up through ConfigurationSerialization and also accepts
				// registered aliases.
				return Class.forName((String) map.get("==")).getMethod("deserialize", Map.class).invoke(null, map);
			} catch (ReflectiveOperationException e) {
				throw new IllegalArgumentException("Cannot read " + map, e);
			}
		}
		ConfigurationSection section = new ConfigurationSection();
		section.load(map);
		return section;
	}

	/** Plain maps for YAML; serializable objects carry their class name under "==". */
	protected static Object toYaml(Object value) {
		Map<String, Object> source;
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		if (value instanceof ConfigurationSection) {
			source = ((ConfigurationSection) value).values;
		} else if (value instanceof ConfigurationSerializable) {
			source = ((ConfigurationSerializable) value).serialize();
			map.put("==", value.getClass().getName());
		} else {
			return value;
		}
		for (Map.Entry<String, Object> e : source.entrySet())
			map.put(e.getKey(), toYaml(e.getValue()));
		return map;
	}
}
