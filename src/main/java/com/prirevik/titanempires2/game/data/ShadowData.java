package com.prirevik.titanempires2.game.data;

/** The shadow under one kind of thing: its scale, its offset in tiles and its alpha. */
public class ShadowData {
    public final float scaleX;
    public final float scaleY;
    public final float offsetX;
    public final float offsetY;
    public final float alpha;

    /**
     * Values are stored as given; no range is checked.
     */
    public ShadowData(float scaleX, float scaleY, float offsetX, float offsetY, float alpha) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.alpha = alpha;
    }
}
