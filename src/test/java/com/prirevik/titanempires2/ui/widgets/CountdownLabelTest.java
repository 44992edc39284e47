package com.prirevik.titanempires2.ui.widgets;

import com.prirevik.titanempires2.support.ServerClock;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.UiTestEnv;
import org.junit.Test;

import static org.junit.Assert.*;

public class CountdownLabelTest {
    @Test
    public void showsTimeLeftByTheServerClockInTwoUnitsAndStopsAtZero() {
        UiTestEnv.init(null);
        TextStyle style = new TextStyle("BD_Hero_Combined", 14, "white", TextEffect.NORMAL);
        long hour = 3_600_000L;
        CountdownLabel label = new CountdownLabel(style, ServerClock.now() + 26 * hour + 30 * 60_000L + 20_000L);
        assertEquals("1d 2h", label.getText().toString());
        CountdownLabel soon = new CountdownLabel(style, ServerClock.now() + 3 * 60_000L + 5_000L);
        assertEquals("3m 5s", soon.getText().toString());
        CountdownLabel over = new CountdownLabel(style, ServerClock.now() - hour);
        over.act(1f);
        assertEquals("0s", over.getText().toString());
    }
}
