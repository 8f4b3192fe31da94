/* Stand-in for Bukkit's Enchantment: a few enchantments by their old names. */
package org.bukkit.enchantments;

public enum Enchantment {
    PROTECTION_ENVIRONMENTAL, DAMAGE_ALL, DIG_SPEED, DURABILITY, LOOT_BONUS_BLOCKS;

    /** Null for a name it does not know. */
    public static Enchantment getByName(String name) {
        for (Enchantment e : values()) {
            if (e.name().equals(name)) {
                return e;
            }
        }
        return null;
    }
}
