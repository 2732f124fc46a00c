// Stand-in for the Bukkit server API's Entity (not the real one): a mob to hit, or a player.
package org.bukkit.entity;

public class Entity {
}
