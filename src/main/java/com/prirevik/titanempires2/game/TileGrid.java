package com.prirevik.titanempires2.game;

import com.badlogic.gdx.utils.Array;
import com.prirevik.titanempires2.game.entities.Soldier;

/**
 * A field of flat-topped hex cells in axial coordinates, cells[q][r], centred on the origin. A
 * cell is width wide and height tall: neighbouring columns stand 0.75 width apart and each column
 * is shifted half a cell down from the one before.
 */
public class TileGrid {
    public final GridCell[][] cells;
    private final float width;
    private final float height;
    private final Array<GridCell> occupied = new Array<>();

    public TileGrid(int columns, int rows, float width, float height) {
        this.width = width;
        this.height = height;
        cells = new GridCell[columns][rows];
        // With 5 columns centerQ is 2, so column 0 has x = -2 * 0.75 * width = -1.5 width.
        float centerQ = (columns - 1) / 2F;
        float centerR = (rows - 1) / 2F;
        for (int q = 0; q < columns; q++) {
            for (int r = 0; r < rows; r++) {
                float dq = q - centerQ;
                float x = dq * width * 0.75F;
                // Each column moves half a cell down. The cell one column right of the centre sits
                // at (0.75 width, 0.5 height).
                float y = (r - centerR + dq / 2F) * height;
                cells[q][r] = new GridCell(q, r, x, y);
            }
        }
    }

    /** Stands the soldier on the cell, at the cell's centre. */
    public void place(Soldier soldier, GridCell cell) {
        // Any soldier already on the cell is replaced without a check.
        cell.soldier = soldier;
        // The soldier's height (z) is kept.
        soldier.setPosition(cell.x, cell.y, soldier.getPosition().z);
    }

    /** Ends the placing: the cells holding a soldier are gathered, in grid order. */
    public void finish() {
        // Cleared first so repeated calls do not list cells twice; the list reflects only
        // placements made before this call.
        occupied.clear();
        for (GridCell[] column : cells) {
            for (GridCell cell : column) {
                if (cell.soldier != null) {
                    occupied.add(cell);
                }
            }
        }
    }

    public Array<GridCell> getOccupied() {
        return occupied;
    }

    /** The cell whose centre is nearest (x, y), or null when no centre is within half a cell. */
    public GridCell findCell(float x, float y) {
        GridCell best = null;
        float bestDistance = Float.MAX_VALUE;
        for (GridCell[] column : cells) {
            for (GridCell cell : column) {
                // Distances are measured in cell units so that width and height weigh the same.
                float dx = (cell.x - x) / width;
                float dy = (cell.y - y) / height;
                float distance = dx * dx + dy * dy;
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = cell;
                }
            }
        }
        // 0.25 is half a cell squared. On equal distances the first cell in grid order wins,
        // because the comparison is strict.
        return bestDistance <= 0.25F ? best : null;
    }
}
