// Stand-in for the Bukkit server API's ConfigurationSerializable (not the real one); a class also has a static deserialize(Map).
package org.bukkit.configuration.serialization;

import java.util.Map;

public interface ConfigurationSerializable {
	Map<String, Object> serialize();
}
