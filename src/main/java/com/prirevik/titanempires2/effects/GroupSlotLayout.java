package com.prirevik.titanempires2.effects;

import com.badlogic.gdx.math.Vector3;

/**
 * Where a war group's base slots sit on the war map: slot n of a row is origin + n * columnSpacing
 * across; the front row is frontOffset and the back row backOffset away; slots 7 to 13 form a
 * second row rowOffset further (mirrored for the back row). Town centres there are drawn at scale.
 */
public class GroupSlotLayout {
    /**
     * Held by reference: changing the vector passed in moves every slot.
     */
    public final Vector3 origin;
    public final float frontOffset;
    public final float backOffset;
    public final float rowOffset;
    /**
     * Example: with origin x -7 and spacing 2, slot 3 sits at x -1.
     */
    public final float columnSpacing;
    public final float scale;

    public GroupSlotLayout(Vector3 origin, float frontOffset, float backOffset, float rowOffset, float columnSpacing,
            float scale) {
        this.origin = origin;
        this.frontOffset = frontOffset;
        this.backOffset = backOffset;
        this.rowOffset = rowOffset;
        this.columnSpacing = columnSpacing;
        this.scale = scale;
    }
}
