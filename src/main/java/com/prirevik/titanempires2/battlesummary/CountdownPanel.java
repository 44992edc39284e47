/*
 * Three-line panel showing a round title, a "starts in" caption and a countdown. The countdown is
 * recomputed on every act call from the stored end time minus the server clock.
 */
package com.prirevik.titanempires2.battlesummary;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.ServerClock;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.UiSkin;

public class CountdownPanel extends Table {

    private long endTime;
    private StyledLabel timerLabel;

    public CountdownPanel(UiSkin skin, int round) {
        // The literal is only initial text; the first act call overwrites it.
        timerLabel = new StyledLabel("8h12m27s", new TextStyle("BD_Hero_Combined", 20, "white", TextEffect.SHADOW));

        StyledLabel title = new StyledLabel(LocalizedText.formatText("ROUND_FORMAT", round), new TextStyle("SoupOfJustice", 20, "white", TextEffect.SHADOW));
        add(title);
        row();
        StyledLabel startsIn = new StyledLabel(LocalizedText.genericText("STARTS_IN"), new TextStyle("BD_Hero_Combined", 14, "gray", TextEffect.SHADOW));
        add(startsIn);
        row();
        add(timerLabel);
    }

    public void setEndTime(long endTime){
        this.endTime = endTime;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // endTime is 0 until setEndTime is called, which makes this difference negative. The value
        // is also not clamped once the end time has passed.
        long time = this.endTime - ServerClock.now();
        timerLabel.setText(LocalizedText.durationText(time, 3));
    }

}
