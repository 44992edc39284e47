package com.prirevik.titanempires2.game.logic;

import com.prirevik.titanempires2.game.model.UserData;
import com.prirevik.titanempires2.save.ResourceType2;

/** How much of a resource a user's storages hold. */
public final class StorageLogic {
    private StorageLogic() {
    }

    /** The most the user can hold; a resource with no storage known is not capped. */
    public static int getCapacity(ResourceType2 resource, UserData user) {
        Integer capacity = user.getCapacity(resource);
        // No known capacity gives Integer.MAX_VALUE, so addCapped never limits it.
        return capacity == null ? Integer.MAX_VALUE : capacity;
    }

    /** The amount after adding to what is held, kept within the capacity (a full storage takes nothing more). */
    public static int addCapped(int held, int added, int capacity) {
        // Adds in long so the sum cannot overflow: held 900, added 300, capacity 1000 gives 1000.
        return held >= capacity ? held : (int) Math.min((long) held + added, capacity);
    }
}
