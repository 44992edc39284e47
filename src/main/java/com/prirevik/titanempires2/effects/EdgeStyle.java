package com.prirevik.titanempires2.effects;

/** How a region's edges are treated when it is drawn; NONE draws it as it is. */
public enum EdgeStyle {
    /**
     * The only style, so no region's edges are ever changed.
     */
    NONE
}
