/*
 * Shows the chat notification drawable from the skin as an IconWidget. Its preferred width and
 * height are both 15 units scaled by UiScale, so any layout that honours preferred size draws it
 * as a square.
 */
package com.prirevik.titanempires2.kingdomui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.UiSkin;

public class ChatNotificationWidget extends IconWidget {
    public ChatNotificationWidget(UiSkin skin) {
        super(new Image(skin.getDrawable("BaseScreen/chat/Chat_Notification")));
    }

    @Override
    public float getPrefWidth() {
        return UiScale.scale(15.0f);
    }

    @Override
    public float getPrefHeight() {
        return UiScale.scale(15.0f);
    }
}
