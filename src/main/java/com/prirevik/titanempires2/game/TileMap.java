package com.prirevik.titanempires2.game;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.prirevik.titanempires2.game.entities.Building;
import com.prirevik.titanempires2.game.entities.GameEntity;
import com.prirevik.titanempires2.game.entities.GridEntity;
import com.prirevik.titanempires2.save.BuildingType;

/**
 * The square tile grid of a city, size tiles a side, indexed (column, row). World positions have
 * their origin at the map's centre: tile (c, r) has its centre at (c + 0.5 - size/2, r + 0.5 - size/2),
 * x growing with the column and y with the row. The iso ground grid is drawn with getCell(c, r)
 * at screen ((c + r) * stepX, (r - c) * stepY), the same place IsoCamera projects world (x, y) to.
 * Tiles lie in square rings around the centre: zone level 2 within a quarter of the side from the
 * centre, 3 within 0.35, 4 within 0.45 and 5 on the border beyond. A tile under a water building
 * is water.
 */
public class TileMap {
    private final int size;
    private final Tile[][] tiles;
    private final Array<Tile> allTiles;

    public TileMap(int size) {
        this.size = size;
        this.tiles = new Tile[size][size];
        // An ordered array sized for every tile, filled column by column.
        this.allTiles = new Array<>(true, size * size);
        // On a 10-tile map, tile (0, 0) has its centre at (-4.5, -4.5) and tile (9, 9) at (4.5,
        // 4.5).
        float half = size / 2F;
        for (int column = 0; column < size; column++) {
            for (int row = 0; row < size; row++) {
                Tile tile = new Tile(column, row, column + 0.5F - half, row + 0.5F - half);
                // The larger of the two offsets, divided by size. On a 40-tile map, tile (0, 0) is
                // 19.5 / 40 = 0.4875 out, which is zone 5.
                float ring = Math.max(Math.abs(tile.centerX), Math.abs(tile.centerY)) / size;
                tile.zoneLevel = ring < 0.25F ? 2 : ring < 0.35F ? 3 : ring < 0.45F ? 4 : 5;
                tiles[column][row] = tile;
                allTiles.add(tile);
            }
        }
    }

    /** Tiles a side. */
    public float getSize() {
        return size;
    }

    public int getWidth() {
        return size;
    }

    public int getHeight() {
        return size;
    }

    /** The tile at (column, row), or null outside the map. */
    public Tile getTile(int column, int row) {
        if (column < 0 || row < 0 || column >= size || row >= size) {
            return null;
        }
        return tiles[column][row];
    }

    public MapCell getCell(int column, int row) {
        return getTile(column, row);
    }

    /** The tile holding the world point (x, y), or null outside the map. */
    public Tile getTileAt(float x, float y) {
        float half = size / 2F;
        // floor, not an int cast, so x = -half - 0.5 gives column -1 (outside) rather than 0.
        return getTile((int) Math.floor(x + half), (int) Math.floor(y + half));
    }

    public Array<Tile> getTiles() {
        return allTiles;
    }

    /**
     * Stands the entity on its square of tiles from its (column, row) and moves it to the square's
     * centre. Each tile takes it as primary, or as secondary when another entity is there first.
     */
    public void place(GridEntity entity) {
        float half = size / 2F;
        boolean water = isWater(entity);
        Vector3 position = entity.getPosition();
        // Moves the entity to the centre of its square. On a 10-tile map, a size-2 entity at (3,
        // 4) ends up at (-1, 0).
        entity.setPosition(entity.getColumn() + entity.getSize() / 2F - half, entity.getRow() + entity.getSize() / 2F - half, position.z);
        for (int c = entity.getColumn(); c < entity.getColumn() + entity.getSize(); c++) {
            for (int r = entity.getRow(); r < entity.getRow() + entity.getSize(); r++) {
                Tile tile = getTile(c, r);
                // Tiles off the map are skipped, so an entity may stick out past the border.
                if (tile == null) {
                    continue;
                }
                // Only ever set here; remove clears it.
                tile.water |= water;
                if (tile.primary == null) {
                    tile.primary = entity;
                } else if (tile.primary != entity && tile.secondary == null) {
                    tile.secondary = entity;
                }
            }
        }
    }

    /** Takes the entity off every tile it stands on; a secondary left alone becomes primary. */
    public void remove(GameEntity entity) {
        // Scans every tile, size squared of them, because an entity does not record where it
        // stands.
        for (int i = 0; i < allTiles.size; i++) {
            Tile tile = allTiles.get(i);
            boolean stood = tile.primary == entity || tile.secondary == entity;
            if (tile.secondary == entity) {
                tile.secondary = null;
            }
            if (tile.primary == entity) {
                tile.primary = tile.secondary;
                tile.secondary = null;
            }
            // Water is cleared only when a water entity leaves a tile whose new primary is not
            // water; a null primary counts as not water.
            if (stood && isWater(entity) && !isWater(tile.primary)) {
                tile.water = false;
            }
        }
    }

    private static boolean isWater(GameEntity entity) {
        // null is not a Building, so it is not water.
        if (!(entity instanceof Building)) {
            return false;
        }
        BuildingType type = ((Building) entity).getType();
        return type == BuildingType.WATER || type == BuildingType.WATER2;
    }
}
