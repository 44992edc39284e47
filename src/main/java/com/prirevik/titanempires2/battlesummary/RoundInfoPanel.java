/*
 * Shows the countdown for a war round: a header widget on top, then a progress meter, the round
 * title, an "ends in" caption, the time left and a wrapped hint. Callers give the round window
 * through setTiming, and each frame act compares it with the server clock. It shows the round time
 * left, then the intermission time left, then a loading message once both have passed. The
 * header's count, badge and title are forwarded through the setters.
 */
package com.prirevik.titanempires2.battlesummary;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.prirevik.titanempires2.game.logic.WarSchedule;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.UiSkin;
import com.prirevik.titanempires2.war.kingdomui.ProgressMeter;
import com.prirevik.titanempires2.save.Combatant;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.ServerClock;
import com.prirevik.titanempires2.support.UiScale;

public class RoundInfoPanel extends Table {
    private WarHeaderWidget header;
    private ProgressMeter progressBar;
    private long startTime;
    private long durationMs;
    private StyledLabel timeLeftLabel;
    private Label endsInLabel;
    private StyledLabel roundLabel;

    public RoundInfoPanel(UiSkin skin, int round) {
        padTop(UiScale.scale(10.0f));
        padLeft(UiScale.scale(5.0f));
        padRight(UiScale.scale(5.0f));
        this.header = new WarHeaderWidget(skin);
        this.header.setFaded(false);
        this.progressBar = new ProgressMeter(skin, UiScale.scale(40.0f));
        this.progressBar.setProgress(0.44f);
        this.timeLeftLabel = new StyledLabel("8h12m27s", new TextStyle("BD_Hero_Combined", 20, "white", TextEffect.SHADOW));
        this.endsInLabel = new StyledLabel(LocalizedText.genericText("ENDS_IN"), new TextStyle("BD_Hero_Combined", 14, "gray", TextEffect.SHADOW));
        this.roundLabel = new StyledLabel(LocalizedText.formatText("ROUND_FORMAT", new Object[]{Integer.valueOf(round)}), new TextStyle("SoupOfJustice", 20, "white", TextEffect.SHADOW));
        StyledLabel helpText = new StyledLabel(LocalizedText.genericText("ROUND_INFO_HINT"), new TextStyle("BD_Hero_Combined", 14, "tan", TextEffect.NORMAL));
        helpText.setWrap(true);
        helpText.setAlignment(Align.center);
        Table progressGroup = new Table();
        progressGroup.add(this.progressBar).height(UiScale.scale(40.0f));
        progressGroup.row();
        progressGroup.add(this.roundLabel);
        progressGroup.row();
        progressGroup.add(this.endsInLabel);
        progressGroup.row();
        progressGroup.add(this.timeLeftLabel);
        progressGroup.row();
        progressGroup.add(helpText).width(UiScale.scale(150.0f));
        add(this.header).expandX().fillX().height(UiScale.scale(40.0f));
        row();
        add(progressGroup).expand();
    }

    /**
     * This updates only the header count; roundLabel keeps the number given to the constructor.
     */
    public void setRound(int round) {
        this.header.setCount(round);
    }

    public void setBadgeSource(Combatant combatant) {
        this.header.setBadgeSource(combatant);
    }

    public void setTitle(String title) {
        this.header.setTitle(title);
    }

    /**
     * startTime shares units with ServerClock.now(), since act subtracts one from the other. Until
     * this is called both values are zero, so act treats the round as already ended.
     */
    public void setTiming(long startTime, long durationMs) {
        this.startTime = startTime;
        this.durationMs = durationMs;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // This is the time left in the round, in the clock's units. For example, start 1000,
        // duration 5000 and now 4000 leave 2000.
        long remaining = (this.startTime + this.durationMs) - ServerClock.now();
        // Once the round is over, count down the intermission before the next one.
        if (remaining <= 0) {
            // The intermission is counted from the round's end. A remaining value of -3000 with an
            // intermission of 10000 leaves 7000.
            long intermissionLeft = remaining + WarSchedule.intermissionDuration;
            this.roundLabel.setText(LocalizedText.genericText("INTERMISSION"));
            if (intermissionLeft <= 0) {
                // Once the round and the intermission have both passed, it shows loading text and
                // hides the caption; the progress bar keeps its last value.
                this.timeLeftLabel.setText(LocalizedText.genericText("GENERIC_LOADING"));
                this.endsInLabel.setVisible(false);
                return;
            }
            this.timeLeftLabel.setText(LocalizedText.durationText(intermissionLeft, 3));
            // The bar drains from 1 toward 0 over the intermission; 7000 left of 10000 gives 0.7.
            this.progressBar.setProgress(((float) intermissionLeft) / WarSchedule.intermissionDuration);
            return;
        }
        // During the round the bar shows the fraction left; 2000 of 5000 gives 0.4.
        this.progressBar.setProgress(((float) remaining) / this.durationMs);
        this.timeLeftLabel.setText(LocalizedText.durationText(remaining, 3));
        // This re-shows the caption that the loading branch hides, because no other code restores
        // it.
        this.endsInLabel.setVisible(true);
    }
}
