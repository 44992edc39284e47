package com.prirevik.titanempires2.game.logic;

import com.prirevik.titanempires2.GameException;
import com.prirevik.titanempires2.game.model.GameContext;
import com.prirevik.titanempires2.save.ResourceType2;
import com.prirevik.titanempires2.support.errors.ErrorCode;

/** Takes resources from the player; metaData says what for (kind, name, level). */
public final class ResourceSpender {
    private ResourceSpender() {
    }

    /** Leaves the player unchanged when the amount is more than they have. */
    public static void spend(GameContext ctx, ResourceType2 resource, int amount, String[] metaData) throws GameException {
        // A resource never recorded counts as 0, so any positive amount throws.
        long have = ctx.resources.getOrDefault(resource, 0L);
        if (have < amount) {
            throw new GameException(ErrorCode.NOT_ENOUGH_RESOURCES);
        }
        // metaData is passed to setResource unchanged.
        ctx.setResource(resource, (int) (have - amount), metaData);
    }
}
