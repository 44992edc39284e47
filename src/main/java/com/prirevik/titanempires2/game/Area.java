package com.prirevik.titanempires2.game;

import com.prirevik.titanempires2.save.Terrain;

/** The size of the playing area, in tiles a side, on each terrain. */
public final class Area {
    private Area() {
    }

    public static int getSize(Terrain terrain) {
        // Any terrain not named here gets 40. A null terrain throws NullPointerException from the
        // switch.
        switch (terrain) {
        case ARENA:
            return 24;
        case WAR:
            return 50;
        default:
            return 40;
        }
    }
}
