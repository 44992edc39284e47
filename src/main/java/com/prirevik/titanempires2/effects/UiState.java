package com.prirevik.titanempires2.effects;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

/**
 * The layout of one water pool, in tiles: the rectangles of its surface, the edges of its bank,
 * where the bank ends, the bank's width and fade, and the water's depth.
 */
public class UiState {
    public final Array<Rectangle> rects = new Array<>();
    public final Array<WaterPoolEdgeData> edges = new Array<>();
    /**
     * Where the bank's outline ends; WaterFactory sets it to the first edge's start, closing the
     * loop.
     */
    public final Vector2 edgeEnd = new Vector2();
    public float edgeWidth;
    public float edgeFade;
    public float depth;
}
