package com.prirevik.titanempires2.game.events;

/** The treasure state (free chest, guaranteed hero) changed. */
public class TreasureUpdatedEvent {
}
