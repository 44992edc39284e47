package com.prirevik.titanempires2.game.model;

/** One of the player's cities: the zone it stands in and the server's data for it. */
public class City {
    private final int zone;
    private final float scale;
    private long cityId;
    private boolean underAttack;

    /**
     * Zone and scale never change. The city id stays 0 until setCityId, and underAttack starts
     * false.
     */
    public City(int zone, float scale) {
        this.zone = zone;
        this.scale = scale;
    }

    public int getZone() {
        return zone;
    }

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    /** Whether another player is attacking the city live. */
    public boolean isUnderAttack() {
        return underAttack;
    }

    public void setUnderAttack(boolean underAttack) {
        this.underAttack = underAttack;
    }
}
