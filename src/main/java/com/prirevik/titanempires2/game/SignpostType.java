package com.prirevik.titanempires2.game;

/** The sign shown over a building: none, research ready, upgrade ready, or both. */
public enum SignpostType {
    /**
     * When both are ready this is one value of its own, not a combination of the other two.
     */
    NONE, RESEARCH, UPGRADE, UPGRADE_RESEARCH
}
