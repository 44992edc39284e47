package com.prirevik.titanempires2.game.events;

/** The player's resources changed. */
public class PlayerUpdatedEvent {
}
