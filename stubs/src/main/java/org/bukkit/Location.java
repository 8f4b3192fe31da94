/* Stand-in for Bukkit's Location: the stand-in's players have no coordinates, only their feet. */
package org.bukkit;

import org.bukkit.entity.Player;

public class Location {
    final Player player;

    public Location(Player player) {
        this.player = player;
    }

    /**
     * Prints a name and "feet", whereas Bukkit's Location prints its world and coordinates.
     */
    public String toString() {
        return player.name + "'s feet";
    }
}
