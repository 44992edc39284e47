/*
 * An empty group that claims a fixed preferred height of 5 units scaled by UiScale and draws
 * nothing. It serves as vertical spacing, and it keeps a reference to its messaging screen.
 */
package com.prirevik.titanempires2.kingdomui;

import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.prirevik.titanempires2.support.UiScale;

/**
 * An empty widget used as fixed vertical spacing
 */
class MessageSpacer extends WidgetGroup {

    final MessagingScreen parent;

    MessageSpacer(MessagingScreen messagingScreen) {
        this.parent = messagingScreen;
    }

    @Override
    public float getPrefHeight() {
        return UiScale.scale(5.0f);
    }
}
