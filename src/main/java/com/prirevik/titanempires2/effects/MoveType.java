package com.prirevik.titanempires2.effects;

/**
 * How a drawn unit is moving: walking, or standing still.
 */
public enum MoveType {
    WALK, IDLE
}
