package com.prirevik.titanempires2.game.model;

import com.prirevik.titanempires2.save.ResourceType2;

/** The player's trained army; its units fill HOUSING_SPACE, the resource that counts the housing in use. */
public class Army {
    private final GameContext player;

    Army(GameContext player) {
        this.player = player;
    }

    /**
     * Reads HOUSING_SPACE through getResource, so an unset resource gives 0.
     */
    public int getHousingUsed() {
        return player.getResource(ResourceType2.HOUSING_SPACE);
    }
}
