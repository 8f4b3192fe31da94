/* Stand-in for Bukkit's MaterialData: the data value of an item. */
package org.bukkit.material;

public class MaterialData {
    byte data;

    public void setData(byte data) {
        this.data = data;
    }

    public String toString() {
        return Byte.toString(data);
    }
}
