package com.prirevik.titanempires2.battle;

import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.widgets.NotificationBadge;

/** The badge on the buy-one chest button while a free chest waits (count 1), cleared once it is opened. */
public class FreeBadge extends NotificationBadge {
    public FreeBadge(GameScreen screen, TextStyle style) {
        super(style);
    }
}
