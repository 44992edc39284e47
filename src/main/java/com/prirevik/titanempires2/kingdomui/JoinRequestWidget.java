/*
 * Shows a player's request to join the kingdom with an ACCEPT button. Pressing it sends the
 * AcceptKingdomMember built by createRequest, carrying the requester id stored through
 * setRequesterId.
 */
package com.prirevik.titanempires2.kingdomui;

import com.prirevik.grunt.core.Message;
import com.prirevik.titanempires2.save.AcceptKingdomMember;
import com.prirevik.titanempires2.ui.UiSkin;

/** A player's request to join the reader's kingdom; its button lets them in. */
public class JoinRequestWidget extends RequestWidget {
    long requesterId;

    public JoinRequestWidget(UiSkin skin, String body, boolean fromSelf) {
        super(skin, body, fromSelf, "ACCEPT");
    }

    public void setRequesterId(long requesterId) {
        this.requesterId = requesterId;
    }

    @Override
    protected Message createRequest() {
        AcceptKingdomMember request = new AcceptKingdomMember();
        // A fresh AcceptKingdomMember is built on each call, so the id in force at press time is
        // the one sent.
        request.userID = requesterId;
        return request;
    }
}
