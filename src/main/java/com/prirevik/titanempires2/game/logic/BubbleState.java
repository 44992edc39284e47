package com.prirevik.titanempires2.game.logic;

/** The bubble a building shows: what the player can do there now. */
public enum BubbleState {
    /**
     * Each value is one outcome of BubbleLogic.getBubbleState; NONE shows nothing.
     */
    NONE, NORMAL, FULL, BUILD_FINISHED, UPGRADE_FINISHED, TRAIN, RESEARCH, LEAGUE_DIAMONDS, WAR_SHARD_REWARDS
}
