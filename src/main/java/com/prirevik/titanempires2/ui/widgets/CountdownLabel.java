package com.prirevik.titanempires2.ui.widgets;

import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.ServerClock;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextStyle;

/** Shows the time left until endTime (server epoch ms) in two units, e.g. "3h 20m"; 0 once it has passed. */
public class CountdownLabel extends StyledLabel {
    private final long endTime;
    private final String prefix;
    /**
     * -1 matches no real second count, so the first refresh always sets the text.
     */
    private long shownSeconds = -1;

    public CountdownLabel(TextStyle style, long endTime) {
        this(style, endTime, "");
    }

    /** prefix: text put before the time, e.g. "Free in: ". */
    protected CountdownLabel(TextStyle style, long endTime, String prefix) {
        super("", style);
        this.endTime = endTime;
        this.prefix = prefix;
        refresh();
    }

    private void refresh() {
        // Clamped to 0, so a passed end time shows zero instead of a negative span.
        long left = Math.max(0, endTime - ServerClock.now());
        // The text is rebuilt only when the whole second changes. For example, 5999 ms and 5001 ms
        // both count as second 5.
        if (left / 1000 != shownSeconds) {
            shownSeconds = left / 1000;
            setText(prefix + LocalizedText.durationText(left, 2).trim());
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        refresh();
    }
}
