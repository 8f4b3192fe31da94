/* Stand-in for Bukkit's ItemMeta: display name, lore, enchantments and flags. */
package org.bukkit.inventory.meta;

import java.util.*;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;

public class ItemMeta {
    String displayName;
    List<String> lore;
    final Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
    final Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);

    public void setDisplayName(String name) {
        displayName = name;
    }

    public void setLore(List<String> lore) {
        // Keeps the caller's list, whereas Bukkit copies the lore, so later changes to that list
        // show up here.
        this.lore = lore;
    }

    /** The stand-in knows no level limits, so any level is kept. */
    public boolean addEnchant(Enchantment enchant, int level, boolean ignoreLevelRestriction) {
        enchants.put(enchant, level);
        return true;
    }

    public void addItemFlags(ItemFlag... itemFlags) {
        flags.addAll(Arrays.asList(itemFlags));
    }

    public String toString() {
        return " name " + displayName + " lore " + lore + " enchants " + enchants + " flags " + flags;
    }
}
