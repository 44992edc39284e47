package com.prirevik.titanempires2.game;

import com.prirevik.titanempires2.save.ResourceType2;

/** A price that may change while it is shown (e.g. finishing a timer early): its resource and current amount. */
public interface CostSource {
    ResourceType2 getResourceType();

    /**
     * Read it again each time it is shown, since the amount may have changed.
     */
    int getCost();
}
