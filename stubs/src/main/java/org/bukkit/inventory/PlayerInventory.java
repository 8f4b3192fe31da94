/* Stand-in for Bukkit's PlayerInventory: 36 slots; it prints each item put in one. */
package org.bukkit.inventory;

import org.bukkit.entity.Player;

public class PlayerInventory {
    final Player owner;
    public final ItemStack[] slots = new ItemStack[36];

    public PlayerInventory(Player owner) {
        this.owner = owner;
    }

    /** The first empty slot, or -1 when the inventory is full. */
    public int firstEmpty() {
        for (int s = 0; s < slots.length; s++) {
            if (slots[s] == null) {
                return s;
            }
        }
        return -1;
    }

    public void setItem(int slot, ItemStack item) {
        slots[slot] = item;
        System.out.println(owner.name + " slot " + slot + ": " + item);
    }
}
