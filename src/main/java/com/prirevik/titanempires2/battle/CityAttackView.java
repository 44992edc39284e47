package com.prirevik.titanempires2.battle;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.prirevik.titanempires2.game.MapCell;
import com.prirevik.titanempires2.game.TileMap;
import com.prirevik.titanempires2.game.map.BattleMap;
import com.prirevik.titanempires2.game.map.MapEntity;

/**
 * The attack view of a city. Of it, the game reaches the preparation of the attacked map that the
 * ground tiles are drawn from (EnvironmentLoader.addGroundTiles).
 */
public final class CityAttackView {
    private CityAttackView() {
    }

    /**
     * Gives each cell its zone level: 1 plus its distance in whole tiles (the larger of across and
     * down) from the nearest building, so the cells next to a building are zone 2, the ring beyond
     * zone 3 and so on; a cell under a building is zone 1. Without buildings every cell stays as it
     * was.
     */
    public static void prepare(BattleMap map) {
        Array<MapEntity> buildings = map.getEntities();
        // Without buildings, nearest would stay at Float.MAX_VALUE, so the cells are left
        // untouched.
        if (buildings.size == 0) {
            return;
        }
        TileMap grid = map.getGrid();
        for (int column = 0; column < grid.getWidth(); column++) {
            for (int row = 0; row < grid.getHeight(); row++) {
                MapCell cell = grid.getCell(column, row);
                float nearest = Float.MAX_VALUE;
                for (int i = 0; i < buildings.size; i++) {
                    Vector3 p = buildings.get(i).getPosition();
                    // The larger of the x and y gaps is taken, so a diagonal neighbour is one step
                    // away like a side one.
                    nearest = Math.min(nearest, Math.max(Math.abs(cell.centerX - p.x), Math.abs(cell.centerY - p.y)));
                }
                // For example, a building at (5,5) and a cell centred at (7.5,6) give max(2.5,1) =
                // 2.5, which rounds to 3, so the cell is zone 4.
                cell.zoneLevel = 1 + Math.round(nearest);
            }
        }
    }
}
