// Stand-in for the Bukkit server API's console sender (not the real one).
package org.bukkit.command;

public interface ConsoleCommandSender {
	void sendMessage(String message);
}
