package vn.lorlevio.sinhnhat.Listeners;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.FoodLevelChangeEvent;

import vn.lorlevio.sinhnhat.Utils.Configuration;

public class onFoodChange implements Listener {
    /**
     * HIGH priority, so it runs after lower-priority listeners and its value replaces theirs.
     */
    @EventHandler(priority= EventPriority.HIGH)
    public void onPlayerDamage(FoodLevelChangeEvent e) {
        if(Configuration.config.getBoolean("if_birthday.full_food_level")) {
            if (e.getEntity() instanceof Player) {
                // 20 is a full food bar.
                e.setFoodLevel(20);
            }
        }
    }
}
