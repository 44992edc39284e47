/*
 * Turns a friend request into an ACCEPT button. Pressing it sends the ApproveFriendRequest built
 * by createRequest, which carries the id given to setRequesterId.
 */
package com.prirevik.titanempires2.kingdomui;

import com.prirevik.grunt.core.Message;
import com.prirevik.titanempires2.save.ApproveFriendRequest;
import com.prirevik.titanempires2.ui.UiSkin;

/** A friend request; its button accepts it. */
public class FriendRequestWidget extends RequestWidget {
    long requesterId;

    public FriendRequestWidget(UiSkin skin, String body, boolean fromSelf) {
        super(skin, body, fromSelf, "ACCEPT");
    }

    public void setRequesterId(long requesterId) {
        this.requesterId = requesterId;
    }

    @Override
    protected Message createRequest() {
        ApproveFriendRequest request = new ApproveFriendRequest();
        // requesterId is 0 until setRequesterId is called, so a press before that sends 0.
        request.userID = requesterId;
        return request;
    }
}
