/* Stand-in for Bukkit's FoodLevelChangeEvent: a player's food level about to change. */
package org.bukkit.event.entity;

import org.bukkit.entity.Player;

/**
 * This event cannot be cancelled here, unlike Bukkit's event, which is Cancellable.
 */
public class FoodLevelChangeEvent {
    final Player entity;
    int foodLevel;

    public FoodLevelChangeEvent(Player entity, int foodLevel) {
        this.entity = entity;
        this.foodLevel = foodLevel;
    }

    public Player getEntity() {
        return entity;
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }
}
