/*
 * Maps obstacle kinds to their shadow data in a table filled once when the class loads. A lookup
 * of a kind with no entry returns null.
 */
package com.prirevik.titanempires2.effects;

import com.prirevik.titanempires2.game.data.ShadowData;
import com.prirevik.titanempires2.save.BuildingType2;

import java.util.EnumMap;
import java.util.Map;

/** The shadow under each kind of obstacle; kinds not listed cast none. */
public final class ObstacleShadows {
    public static final Map<BuildingType2, ShadowData> SHADOWS = new EnumMap<>(BuildingType2.class);

    static {
        // The 2x2 rocks get twice the first two values of the 1x1 rock, and all rocks share the
        // last value.
        SHADOWS.put(BuildingType2.ROCK_1X1, new ShadowData(0.4f, 0.4f, 0, 0, 0.4f));
        SHADOWS.put(BuildingType2.ROCK_2X2, new ShadowData(0.8f, 0.8f, 0, 0, 0.4f));
        SHADOWS.put(BuildingType2.ROCK_2X2_2, new ShadowData(0.8f, 0.8f, 0, 0, 0.4f));
        SHADOWS.put(BuildingType2.ROCK_2X2_3, new ShadowData(0.8f, 0.8f, 0, 0, 0.4f));
        // Only the tree has a nonzero third value.
        SHADOWS.put(BuildingType2.TREE_3X3_3_A, new ShadowData(1.2f, 1.2f, -0.1f, 0, 0.5f));
    }

    private ObstacleShadows() {
    }
}
