package com.prirevik.titanempires2.game.state;

/** Whose game a tutorial runs in. */
public class GameContext {
    /**
     * Only the user id; TutorialHelper builds a new context for every call.
     */
    private final long userId;

    public GameContext(long userId) {
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }
}
