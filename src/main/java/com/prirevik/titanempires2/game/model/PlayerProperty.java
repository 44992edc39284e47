package com.prirevik.titanempires2.game.model;

/** A player value whose change is announced with a PropertyChangedEvent. */
public enum PlayerProperty {
    /**
     * Only the research end time is announced through this enum.
     */
    RESEARCH_END_TIME
}
