/* Stand-in for Bukkit's Enchantment: those the config and comments name, by their old names. */
package org.bukkit.enchantments;

public enum Enchantment {
    /**
     * Only these two exist here, so getByName gives null for any other name that Bukkit knows.
     */
    DAMAGE_ALL, DURABILITY;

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
