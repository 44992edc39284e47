package com.prirevik.titanempires2.game.logic;

import com.prirevik.titanempires2.game.entities.LivingEntity;

/** Heroes rest after a fight until their rest time ends. */
public final class RestLogic {
    private RestLogic() {
    }

    public static boolean isResting(LivingEntity entity, long now) {
        // Resting lasts until, but not including, the end time.
        return entity.getRestEndTime() > now;
    }
}
