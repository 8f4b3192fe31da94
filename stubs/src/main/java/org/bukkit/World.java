/* Stand-in for Bukkit's World: it prints each item dropped in it. */
package org.bukkit;

import org.bukkit.inventory.ItemStack;

public class World {
    public void dropItemNaturally(Location location, ItemStack item) {
        // Bukkit returns the dropped Item.
        System.out.println("dropped at " + location + ": " + item);
    }
}
