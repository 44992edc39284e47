package com.prirevik.titanempires2.game.events;

/** A city appeared in a zone where the player had none. */
public class CityAddedEvent {
    /**
     * Carries only the zone number, not the city.
     */
    public final int zone;

    public CityAddedEvent(int zone) {
        this.zone = zone;
    }
}
