package com.prirevik.titanempires2.effects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

/**
 * The water of the plains town, in tiles on the screen plane (x right, y up, the town's middle
 * at 0): a lake in the terrain's top-left corner, past the town's edge, with a pool in it,
 * standing ripples on it, and a waterfall feeding it from the north.
 */
public final class WaterFactory {

    private static final Color LAKE = new Color(0.55f, 0.75f, 1.0f, 1.0f);

    private WaterFactory() {
    }

    public static WaterData create() {
        WaterData water = new WaterData();

        // The lake: 6 tiles a side, from 28 tiles left of the middle and 19 up, where the
        // terrain's top-left cell is left out.
        water.tiles.add(new WaterTileData(-28, 19, 6, 6, 0.02f, 0.9f, LAKE, new Vector2(1, 0), 2, 0.2f, 1));

        // A deeper pool inside the lake, banked on all four sides.
        UiState pool = new UiState();
        // A 3-tile square one tile in from the lake's corner, inside its x -28 to -22 and y 19 to
        // 25.
        pool.rects.add(new Rectangle(-27, 20, 3, 3));
        // The edges run round the square's corners in order, each ending where the next starts.
        pool.edges.add(new WaterPoolEdgeData(-27, 20, -24, 20, 0.3f, 0.1f, 0.1f, 0.1f, 1, 0));
        pool.edges.add(new WaterPoolEdgeData(-24, 20, -24, 23, 0.3f, 0.1f, 0.1f, 0.1f, 1, 0));
        pool.edges.add(new WaterPoolEdgeData(-24, 23, -27, 23, 0.3f, 0.1f, 0.1f, 0.1f, 1, 0));
        pool.edges.add(new WaterPoolEdgeData(-27, 23, -27, 20, 0.3f, 0.1f, 0.1f, 0.1f, 1, 0));
        // The bank ends back at the first edge's start.
        pool.edgeEnd.set(-27, 20);
        pool.edgeWidth = 0.3f;
        pool.edgeFade = 0.2f;
        pool.depth = 0.5f;
        water.pools.add(pool);

        // Three rings on the open water along the lake's south shore.
        water.ripples.add(new RippleData(-28, 19, 6, 1, 3, 0.5f));

        // A fall of 2 tiles down to the lake from its north edge, with its splash at the foot.
        WaterfallData fall = new WaterfallData();
        fall.segments.add(new WaterfallSegmentData(-23.5f, 23, 1, 2, 1, 0.8f, 0, 1, 8, 1));
        fall.splashes.add(new WaterfallSplashData(-23, 23, 2, 1, 1, 0.8f, 0, 1, 8, 0.5f, 1, 1, 2));
        water.waterfalls.add(fall);

        return water;
    }
}
