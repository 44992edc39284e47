package com.prirevik.titanempires2.kingdomui;

import com.prirevik.grunt.core.Message;
import com.prirevik.titanempires2.save.JoinKingdom;
import com.prirevik.titanempires2.ui.UiSkin;

/** An invitation to a kingdom; its button joins it, its text tells whether that is still open. */
public class KingdomInviteWidget extends RequestWidget {
    long kingdomId;

    public KingdomInviteWidget(UiSkin skin, String body, boolean fromSelf) {
        super(skin, body, fromSelf, "JOIN");
    }

    public void setKingdomId(long kingdomId) {
        this.kingdomId = kingdomId;
    }

    public void setButtonText(String text) {
        button.setText(text);
        invalidate();
    }

    @Override
    protected Message createRequest() {
        JoinKingdom request = new JoinKingdom();
        request.kingdomId = kingdomId;
        return request;
    }
}
