package com.prirevik.titanempires2.effects;

/** How a shadow's glow is drawn: steady, or growing and shrinking. */
public enum GlowMode {
    STATIC,
    /**
     * Only SCALE makes the glow's size change from frame to frame.
     */
    SCALE
}
