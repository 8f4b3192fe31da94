/* Stand-in for Bukkit's Material: a few materials with their old numeric ids. */
package org.bukkit;

public enum Material {
    /**
     * Only these two exist here, so getMaterial gives null for other ids that Bukkit maps to a
     * material.
     */
    STONE(1), CAKE(354);

    final int id;

    Material(int id) {
        this.id = id;
    }

    public static Material getMaterial(int id) {
        for (Material m : values()) {
            if (m.id == id) {
                return m;
            }
        }
        return null;
    }
}
