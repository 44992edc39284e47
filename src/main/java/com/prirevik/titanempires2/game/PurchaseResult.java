package com.prirevik.titanempires2.game;

import com.badlogic.gdx.utils.Array;

/** What a treasure purchase rolled, the text the server checks it by, or why it failed (null: it did not). */
public class PurchaseResult {
    /**
     * In roll order, which is also the order of the verification text.
     */
    final Array<RewardEntry> rewards = new Array<>();
    /**
     * Stays empty when error is set.
     */
    String verification = "";
    String error;

    public Array<RewardEntry> getRewards() {
        return rewards;
    }

    public String getVerification() {
        return verification;
    }

    public String getError() {
        return error;
    }
}
