package com.prirevik.titanempires2.kingdomui;

import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.ui.UiSkin;

/** A season's reward; a line under the text tells when it has been claimed. */
public class SeasonRewardWidget extends MessageWidget {
    private String text;
    private boolean claimed;

    public SeasonRewardWidget(UiSkin skin, String body) {
        super(skin, body, false);
        text = body;
    }

    @Override
    public void setBody(String body) {
        // Keeps the text without the claimed line, so setting claimed again never adds that line
        // twice.
        text = body;
        super.setBody(claimed ? body + "\n" + LocalizedText.genericText("REWARD_CLAIMED") : body);
    }

    public void setClaimed(boolean claimed) {
        this.claimed = claimed;
        setBody(text);
    }
}
