/* Stand-in for Bukkit's CommandSender, the console or a player: it prints what it is sent. */
package org.bukkit.command;

import java.util.HashSet;
import java.util.Set;

public class CommandSender {
    public final String name;
    public boolean op;
    public final Set<String> permissions = new HashSet<>();

    public CommandSender(String name, boolean op) {
        this.name = name;
        this.op = op;
    }

    public String getName() {
        return name;
    }

    public boolean isOp() {
        return op;
    }

    /** Operators have every permission, as on a server with no permissions plug-in. */
    public boolean hasPermission(String node) {
        return op || permissions.contains(node);
    }

    public void sendMessage(String text) {
        System.out.println("[" + name + "] " + text);
    }
}
