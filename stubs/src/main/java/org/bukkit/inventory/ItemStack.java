/* Stand-in for Bukkit's ItemStack: material, amount, data and meta, all shown when printed. */
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.MaterialData;

public class ItemStack {
    final Material type;
    final int amount;
    MaterialData data = new MaterialData();
    ItemMeta meta = new ItemMeta();

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public ItemMeta getItemMeta() {
        // Returns the stack's own meta, whereas Bukkit hands out a copy that counts only after
        // setItemMeta.
        return meta;
    }

    public void setItemMeta(ItemMeta meta) {
        this.meta = meta;
    }

    public MaterialData getData() {
        return data;
    }

    public void setData(MaterialData data) {
        this.data = data;
    }

    public String toString() {
        return type + " x" + amount + " data " + data + meta;
    }
}
