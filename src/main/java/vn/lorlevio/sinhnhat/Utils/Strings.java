/*
 * Translates "&" codes in text and then sends it to the console, to a given sender or to a player;
 * every send goes through reword first.
 */
package vn.lorlevio.sinhnhat.Utils;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Strings {
    /**
     * Turns "&" colour and format codes into the server's "§" codes.
     */
    public static String reword(String s) {
        // Only a following 0-9, a-f, k-o or r counts, in either case, so "&aHi &z" becomes "§aHi
        // &z".
        return s.replaceAll("&([0-9a-fk-orA-FK-OR])", "§$1");
    }
    public static void sendSender(String s) {
        sendSender(s, Bukkit.getServer().getConsoleSender());
    }
    public static void sendSender(String s, CommandSender cs) {
        cs.sendMessage(reword(s));
    }
    public static void sendPlayer(String s, Player p) {
        p.sendMessage(reword(s));
    }
}
