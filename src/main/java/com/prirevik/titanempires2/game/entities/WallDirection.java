package com.prirevik.titanempires2.game.entities;

/** Which neighbours a wall piece (or a facing sprite) joins: none, the left, the upper or both. */
public enum WallDirection {
    /**
     * Two neighbours, each joined or not, give these four cases.
     */
    NORMAL, UP_LEFT, UP_RIGHT, BOTH
}
