/* Stand-in for Bukkit's Player: online, with an offline-mode UUID and an inventory. */
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends CommandSender {
    final PlayerInventory inventory = new PlayerInventory(this);

    public Player(String name) {
        super(name, false);
    }

    public UUID getUniqueId() {
        // Always the name-based offline-mode id; an online-mode server gives the account's own id.
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public World getWorld() {
        return Bukkit.getServer().world;
    }

    public Location getLocation() {
        return new Location(this);
    }
}
