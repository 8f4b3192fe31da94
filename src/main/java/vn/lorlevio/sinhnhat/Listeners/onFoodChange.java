/*
 * Keeps a player's food bar full on their birthday while if_birthday.full_food_level is on: each
 * food change for a player with a data file is checked against the stored day and month, and the
 * new level is set to 20.
 */
package vn.lorlevio.sinhnhat.Listeners;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.FoodLevelChangeEvent;

import vn.lorlevio.sinhnhat.Utils.Configuration;

public class onFoodChange implements Listener {
    /**
     * HIGH runs after LOWEST, LOW and NORMAL handlers, so the forced level replaces theirs.
     */
    @EventHandler(priority= EventPriority.HIGH)
    public void onFoodLevelChange(FoodLevelChangeEvent e) {
        if(Configuration.config.getBoolean("if_birthday.full_food_level")) {
            if (e.getEntity() instanceof Player) {
                // Only on the player's birthday: the stored day and month match today's.
                File f = new File("plugins/SinhNhat/data/"+e.getEntity().getUniqueId().toString()+".yml");
                if(f.exists()) {
                    FileConfiguration fc = YamlConfiguration.loadConfiguration(f);
                    Date dn = new Date();
                    // The year is ignored, and matching is by exact string, which is why stored
                    // values are zero-padded.
                    if(new SimpleDateFormat("dd").format(dn).equals(fc.getString("birth.day")) && new SimpleDateFormat("MM").format(dn).equals(fc.getString("birth.month"))) {
                        e.setFoodLevel(20);
                    }
                }
            }
        }
    }
}
