package com.prirevik.titanempires2.effects;

/**
 * One straight stretch of a pool's bank, in tiles: from (x1, y1) to (x2, y2), its width, how far
 * it reaches into and out of the water, its foam and wave sizes, and its art style.
 */
public class WaterPoolEdgeData {
    public final float x1, y1, x2, y2;
    public final float width, innerOffset, outerOffset, foamWidth, waveLength;
    public final int style;

    /**
     * Same fields as WaterPoolEdge but in tiles; stored as given, unchecked. WaterFactory lists a
     * pool's edges end to end.
     */
    public WaterPoolEdgeData(float x1, float y1, float x2, float y2, float width, float innerOffset, float outerOffset,
            float foamWidth, float waveLength, int style) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
        this.width = width;
        this.innerOffset = innerOffset;
        this.outerOffset = outerOffset;
        this.foamWidth = foamWidth;
        this.waveLength = waveLength;
        this.style = style;
    }
}
