/*
 * Handles sn and sinhnhat, where a player with set_birth_permission or op sets a birthday from
 * day, month and year arguments, and snr, which reloads the config for senders with
 * reload_permission or op.
 */
package vn.lorlevio.sinhnhat.Utils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Cmd implements CommandExecutor {
    public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {
        if(cmd.getName().equals("sn")||cmd.getName().equals("sinhnhat")) {
            if(!(s instanceof Player)) {
                Strings.sendSender(Configuration.config.getString("messages.must_player"), s);
                return false;
            }
            Player p = (Player)s;
            if(!p.isOp() && !p.hasPermission(Configuration.config.getString("set_birth_permission"))) {
                Strings.sendPlayer(Configuration.config.getString("messages.no_perm"), p);
                return false;
            }
            // Fewer than three arguments shows help; more than three matches no branch and ends in
            // return false.
            if(args.length == 0) {
                Strings.sendPlayer(Configuration.config.getString("messages.help"), p);
                return false;
            }
            else if(args.length == 1) {
                Strings.sendPlayer(Configuration.config.getString("messages.help"), p);
                return false;
            }
            else if(args.length == 2) {
                Strings.sendPlayer(Configuration.config.getString("messages.help"), p);
                return false;
            }
            else if(args.length == 3) {
                // e.g. /sn 5 3 2000 passes "5", "3", "2000", which SetupBirthday pads and
                // validates.
                new SetupBirthday(p, args[0], args[1], args[2]);
                return true;
            }
        }

        if(cmd.getName().equals("snr")) {
            // Without permission or op, snr returns false with no message of its own, so Bukkit
            // shows the command's usage.
            if(s.hasPermission(Configuration.config.getString("reload_permission")) || s.isOp()) {
                Configuration.load();
                Strings.sendSender("&2Đã nạp lại mọi tập tin cấu hình!", s);
                return true;
            }
        }
        return false;
    }
}
