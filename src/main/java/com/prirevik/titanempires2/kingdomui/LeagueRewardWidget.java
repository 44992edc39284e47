package com.prirevik.titanempires2.kingdomui;

import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.ServerClock;
import com.prirevik.titanempires2.ui.UiSkin;

/**
 * A league's reward; a line under the text tells its state: claimed, expired (the message came too
 * late), none for an unranked player, or else how long it stays open.
 */
public class LeagueRewardWidget extends MessageWidget {
    private String text;
    private boolean unranked, late, claimed;
    private long expiryTime;

    public LeagueRewardWidget(UiSkin skin, String body) {
        super(skin, body, false);
        // Keeps the body without its status line, so the status can be rebuilt.
        text = body;
    }

    public void setUnranked(boolean unranked) {
        this.unranked = unranked;
        setBody(text);
    }

    public void setState(boolean late, boolean claimed, boolean ranked) {
        this.late = late;
        this.claimed = claimed;
        // Stored inverted: unranked is true when not ranked.
        this.unranked = !ranked;
        setBody(text);
    }

    /** Server time (epoch ms) when the reward closes. */
    public void setExpiryTime(long expiryTime) {
        this.expiryTime = expiryTime;
        setBody(text);
    }

    @Override
    public void setBody(String body) {
        text = body;
        // Every setter comes here, so the status line always matches the latest state.
        super.setBody(body + "\n" + status());
    }

    /**
     * Claimed wins over expired, and expired over unranked. The countdown shows only when none
     * apply.
     */
    String status() {
        if (claimed) return LocalizedText.genericText("REWARD_CLAIMED");
        if (late) return LocalizedText.genericText("REWARD_EXPIRED");
        if (unranked) return LocalizedText.genericText("LEAGUE_UNRANKED");
        // Expiry is turned from server to local time and kept at least 0. The time left is fixed
        // when the body is set and does not count down by itself.
        long left = Math.max(0L, ServerClock.toLocalTime(expiryTime) - System.currentTimeMillis());
        return LocalizedText.formatText("REWARD_EXPIRES_IN", LocalizedText.durationText(left, 2));
    }
}
