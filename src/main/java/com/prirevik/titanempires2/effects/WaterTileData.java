/*
 * Plain value holder for one water rectangle: every field is final and set once by the single
 * constructor, which checks no ranges or nulls.
 */
package com.prirevik.titanempires2.effects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

/**
 * Where a rectangle of open water lies, in tiles, and how it looks and flows.
 */
public class WaterTileData {
    public final float x, y, width, height;
    public final float speed, alpha;
    /**
     * tint and flowDir keep the caller's own objects, so final fixes only the references; changing
     * those objects later changes this data too.
     */
    public final Color tint;
    public final Vector2 flowDir;
    public final float waveLength, waveHeight;
    public final int seed;

    public WaterTileData(float x, float y, float width, float height, float speed, float alpha, Color tint, Vector2 flowDir,
            float waveLength, float waveHeight, int seed) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.speed = speed;
        this.alpha = alpha;
        this.tint = tint;
        this.flowDir = flowDir;
        this.waveLength = waveLength;
        this.waveHeight = waveHeight;
        this.seed = seed;
    }
}
