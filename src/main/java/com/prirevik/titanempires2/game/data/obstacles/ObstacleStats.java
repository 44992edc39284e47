package com.prirevik.titanempires2.game.data.obstacles;

import com.prirevik.titanempires2.game.data.RepDescriptor;
import com.prirevik.titanempires2.network.messages.Biome;
import com.prirevik.titanempires2.save.BuildingType2;

/** What each obstacle looks like and covers. The type's name gives its size: ROCK_2X2 is 2 tiles a side. */
public final class ObstacleStats {
    private ObstacleStats() {
    }

    /** The obstacle's art, region named as the type, the same on every biome. */
    public static RepDescriptor getRep(Biome biome, BuildingType2 type) {
        return new RepDescriptor("iso/obstacles/Obstacles.atlas:" + type.name());
    }

    /** Tiles a side: the first "NxN" in the name, else 1. */
    public static int getSize(BuildingType2 type) {
        String name = type.name();
        // Only the first X is checked: in a name like BOX_2X2 it follows O, so the size is 1.
        int x = name.indexOf('X');
        if (x > 0 && Character.isDigit(name.charAt(x - 1))) {
            // One digit only: ROCK_3X3 gives 3.
            return name.charAt(x - 1) - '0';
        }
        return 1;
    }
}
