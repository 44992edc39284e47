package com.prirevik.titanempires2.game.items;

import com.prirevik.titanempires2.game.entities.LivingEntity;
import com.prirevik.titanempires2.save.ItemType;

/**
 * Looks up the items an entity carries.
 */
public final class ItemHelper {
    private ItemHelper() {
    }

    /** The entity's item of the type, or null when it carries none. */
    public static ItemType findItem(LivingEntity entity, ItemType type) {
        // Array.contains with identity true compares by ==; the result is the passed type itself.
        return entity.getItems().contains(type, true) ? type : null;
    }
}
