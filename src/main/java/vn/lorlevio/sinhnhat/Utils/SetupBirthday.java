/*
 * Stores a player's birthday in their data file. The constructor pads day and month to two digits
 * and validates them. It then creates the file if missing, or, if editing is allowed, counts the
 * edit against max_edit before writing. The dd/MM strings match what CheckBirth and onFoodChange
 * compare.
 */
package vn.lorlevio.sinhnhat.Utils;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class SetupBirthday {
    /**
     * Writes "none" birth fields and lastbirth "0" so every key exists; an existing file is left
     * untouched.
     */
    public static void createNewFile(Player p) {
        File f = new File("plugins/SinhNhat/data/"+p.getUniqueId().toString()+".yml");
        if(!f.exists()) {
            try {
                f.createNewFile();
                FileConfiguration fc = YamlConfiguration.loadConfiguration(f);
                fc.set("name", p.getName());
                fc.set("edit", 0);
                fc.set("birth.day", "none");
                fc.set("birth.month", "none");
                fc.set("birth.year", "none");
                fc.set("lastbirth", "0");
                fc.save(f);
            }
            catch(IOException es) {
                es.printStackTrace();
            }
        }
    }
    private static boolean isValidDate(String d, String m, String y) {
        // Day and month need exactly two digits and year one or more, so "5" passes only after
        // padding.
        if(!d.matches("\\d{2}") || !m.matches("\\d{2}") || !y.matches("\\d+")) {
            return false;
        }
        try {
            int day = Integer.parseInt(d);
            int month = Integer.parseInt(m);
            int year = Integer.parseInt(y);
            return day >= 1 && day <= 31 && month >= 1 && month <= 12 && year > 0;
        } catch(NumberFormatException e) {
            return false;
        }
    }
    /**
     * Overwrites only the three birth keys, keeping name, edit and lastbirth; returns false if
     * saving fails.
     */
    public static Boolean editDataFile(Player p, String d, String m, String y) {
        File f = new File("plugins/SinhNhat/data/"+p.getUniqueId().toString()+".yml");
        FileConfiguration fc = YamlConfiguration.loadConfiguration(f);
        fc.set("birth.day", d);
        fc.set("birth.month", m);
        fc.set("birth.year", y);
        try {
                fc.save(f);
                return true;
        }catch(IOException e) {
            e.printStackTrace();
            return false;
        }
    }
    public SetupBirthday(Player p, String d, String m, String y) {
        // "5" becomes "05"; a three-character day stays and then fails validation.
        if(d.length() == 1) {
            d = "0"+d;
        }
        if(m.length() == 1) {
            m = "0"+m;
        }
        if(!isValidDate(d, m, y)) {
            Strings.sendPlayer(Configuration.config.getString("messages.help"), p);
            return;
        }
        File f = new File("plugins/SinhNhat/data/"+p.getUniqueId().toString()+".yml");
        if(f.exists()) {
            if(Configuration.config.getBoolean("can_edit_birth")) {
                FileConfiguration fc = YamlConfiguration.loadConfiguration(f);
                // With max_edit 2, an edit count of 2 is refused while 0 and 1 go through.
                if(fc.getInt("edit") >= Configuration.config.getInt("max_edit")) {
                    Strings.sendPlayer(Configuration.config.getString("messages.is_max_birth"), p);
                }
                else {
                    // The count is saved first, and a failed save skips writing the new date.
                    fc.set("edit", fc.getInt("edit") + 1);
                    try {
                        fc.save(f);
                        if(editDataFile(p, d, m, y)) {
                            Strings.sendPlayer(Configuration.config.getString("messages.set_birth_success"), p);
                        }
                    }
                    catch(IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            else {
                Strings.sendPlayer(Configuration.config.getString("messages.can_not_edit_birth"), p);
            }
        }
        else {
            // The first setting does not raise the edit count.
            createNewFile(p);
            if(editDataFile(p, d, m, y)) {
                Strings.sendPlayer(Configuration.config.getString("messages.set_birth_success"), p);
            }
        }
    }
}
