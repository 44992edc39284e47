package com.prirevik.titanempires2.game;

/**
 * The war map: hex tiles indexed [row][column] for the ground, and cells indexed [x][y] holding
 * the war points.
 */
public class WarMap {
    public final WarTile[][] tiles;
    public final WarCell[][] cells;

    public WarMap(int rows, int columns) {
        // tiles are indexed [row][column] and cells [column][row]; tiles[r][c] and cells[c][r]
        // name the same place.
        tiles = new WarTile[rows][columns];
        cells = new WarCell[columns][rows];
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                // x is the column and y the row; every tile starts at height 0.
                tiles[row][column] = new WarTile(column, row, 0);
                cells[column][row] = new WarCell();
            }
        }
    }
}
