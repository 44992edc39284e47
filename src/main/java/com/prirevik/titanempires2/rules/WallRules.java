package com.prirevik.titanempires2.rules;

import com.prirevik.titanempires2.save.BuildingType;

/** Which buildings a wall piece joins to. */
public final class WallRules {
    private WallRules() {
    }

    /** Walls join only walls. */
    public static boolean connects(BuildingType type) {
        // Any other type, including null, gives false.
        return type == BuildingType.WALL;
    }
}
