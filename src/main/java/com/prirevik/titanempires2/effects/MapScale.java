package com.prirevik.titanempires2.effects;

import com.prirevik.titanempires2.save.Terrain;

/** Where each terrain's map sits, in map tiles; the batch's scale turns it into world units. */
public final class MapScale {
    private MapScale() {
    }

    /** The map's centre column on that terrain. */
    public static float scaleX(Terrain terrain) {
        // Only the war map is offset, by 20 tiles; every other terrain's map centres at 0.
        return terrain == Terrain.WAR ? 20f : 0f;
    }

    /** The map's centre row on that terrain. */
    public static float scaleY(Terrain terrain) {
        return terrain == Terrain.WAR ? 20f : 0f;
    }
}
