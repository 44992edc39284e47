package com.prirevik.titanempires2.game.model;

import com.prirevik.titanempires2.save.ResearchType;

/** What the purchase screens read of the player. */
public interface PlayerState {
    /**
     * 0 for a research never done, as GameContext reads it.
     */
    int getResearchLevel(ResearchType research);

    /** Epoch ms, 0 when nothing is being researched. */
    long getResearchEnd();
}
