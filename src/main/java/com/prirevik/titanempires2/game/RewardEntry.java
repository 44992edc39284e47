package com.prirevik.titanempires2.game;

import com.prirevik.titanempires2.save.Achievement3;

/** One rolled treasure reward; level above 0 picks a per-level text. */
public class RewardEntry {
    public final Achievement3 type;
    public final int amount;
    /**
     * The constructor leaves this at 0; only a caller that sets it gets per-level text.
     */
    public int level;

    public RewardEntry(Achievement3 type, int amount) {
        this.type = type;
        this.amount = amount;
    }
}
