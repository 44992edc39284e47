package com.prirevik.titanempires2.screens.map;

import com.prirevik.titanempires2.game.MapCell;

/**
 * Rules on map cells shared by the map views.
 */
public final class CellChecks {
    private CellChecks() {
    }

    /** A cell that takes no ground tile: water, or a cell outside every zone (zone level below 0). */
    public static boolean isExcluded(MapCell cell) {
        // A null cell throws. Zone level 0 already counts as inside a zone.
        return cell.isWater() || cell.zoneLevel < 0;
    }
}
