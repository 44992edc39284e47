package com.prirevik.titanempires2.battle;

import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.widgets.CountdownLabel;

/** "Free in: 5h 10m": the time until the daily free chest, which comes with the next server day; text is the lead-in. */
public class FreeTimerLabel extends CountdownLabel {
    public FreeTimerLabel(GameScreen screen, String text, TextStyle style) {
        // The end time is taken once, when the label is made. The added space keeps the lead-in
        // apart from the time, as in "Free in: 5h 10m".
        super(style, GuaranteeTimerLabel.nextServerDay(), text + " ");
    }
}
