package com.prirevik.titanempires2.effects;

import com.badlogic.gdx.math.MathUtils;

/**
 * The eight ways a drawn thing can face, as seen on the screen: N is up, E is right. dx and dy are
 * the screen step of the direction (each -1, 0 or 1).
 */
public enum Direction {
    /**
     * Order matters: each ordinal times 45 is the screen angle, and fromDelta indexes this order
     * by angle.
     */
    E(1, 0), NE(1, 1), N(0, 1), NW(-1, 1), W(-1, 0), SW(-1, -1), S(0, -1), SE(1, -1);

    private static final Direction[] VALUES = values();

    public final float dx;
    public final float dy;

    Direction(float dx, float dy) {
        this.dx = dx;
        this.dy = dy;
    }

    /**
     * The direction of a move by (dx, dy) world units. World x runs down-right on the screen and
     * world y up-right, so the screen step is (dx + dy, dy - dx).
     */
    public static Direction fromDelta(float dx, float dy) {
        // Example: a world move of (1, 0) steps (1, -1) on screen; atan2 gives -45 degrees, index
        // -1.
        float angle = MathUtils.atan2(dy - dx, dx + dy) * MathUtils.radiansToDegrees;
        int index = Math.round(angle / 45f);
        // Adding the length first keeps negative indices in range: -1 wraps to 7 (SE), and -180
        // degrees to 4 (W).
        return VALUES[(index + VALUES.length) % VALUES.length];
    }

    /** Left-facing directions draw the right-facing art flipped. */
    public static boolean isMirrored(Direction direction) {
        // N and S have dx 0, so they are never mirrored.
        return direction.dx < 0;
    }

    /** The direction's angle on the screen in degrees, counter-clockwise from E. */
    public static float getRotation(Direction direction) {
        return direction.ordinal() * 45f;
    }
}
