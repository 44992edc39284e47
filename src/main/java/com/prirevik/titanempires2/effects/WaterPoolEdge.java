package com.prirevik.titanempires2.effects;

/**
 * One straight stretch of a pool's bank in screen units, as the pool draws it: a band of the
 * edge's width along the segment from (x1, y1) to (x2, y2).
 */
public class WaterPoolEdge {
    public final float x1, y1, x2, y2;
    public final float width, innerOffset, outerOffset, foamWidth, waveLength;
    public final int style;

    public WaterPoolEdge(float x1, float y1, float x2, float y2, float width, float innerOffset, float outerOffset,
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

    public float getLength() {
        // Length in screen units: (0, 0) to (3, 4) gives 5; a zero-length edge gives 0.
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    /** The segment's angle in degrees, counter-clockwise from the screen's x axis. */
    public float getAngle() {
        // atan2 keeps the sign: (0, 0) to (1, -1) gives -45; a zero-length edge gives 0.
        return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }
}
