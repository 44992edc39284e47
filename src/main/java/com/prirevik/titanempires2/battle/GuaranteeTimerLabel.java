package com.prirevik.titanempires2.battle;

import com.prirevik.titanempires2.support.ServerClock;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.widgets.CountdownLabel;

import java.util.concurrent.TimeUnit;

/** The time left on today's guaranteed hero: it holds until the server day ends. text is only shown before the first tick. */
public class GuaranteeTimerLabel extends CountdownLabel {
    public GuaranteeTimerLabel(GameScreen screen, String text, TextStyle style) {
        // The screen and text arguments are not used here; the countdown always ends at the next
        // UTC midnight.
        super(style, nextServerDay());
    }

    /** Start of the next server (UTC) day, in epoch ms. */
    static long nextServerDay() {
        long day = TimeUnit.DAYS.toMillis(1);
        // Integer division drops the time into today, so a clock at 1.5 days in ms gives (1 + 1)
        // days, the next midnight.
        return (ServerClock.now() / day + 1) * day;
    }
}
