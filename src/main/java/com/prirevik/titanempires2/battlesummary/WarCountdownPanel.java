/*
 * Shows a heading, an "ends in" caption and a live countdown beside a progress ring, on top of
 * WarPanelBase. Each frame, act works out the time remaining from endTime and the system clock,
 * rewrites the label, and sets the ring to remaining time over totalDuration. As a TooltipProvider
 * it returns a WarInfoPopup anchored just below the panel's origin.
 */
package com.prirevik.titanempires2.battlesummary;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.kingdomui.InfoTooltip;
import com.prirevik.titanempires2.ui.TooltipProvider;
import com.prirevik.titanempires2.ui.UiSkin;
import com.prirevik.titanempires2.war.kingdomui.ProgressMeter;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.UiScale;

/**
 * Shows a heading and the time left, with a progress ring.
 */
public class WarCountdownPanel extends WarPanelBase implements TooltipProvider {
    /**
     * Absolute end time in milliseconds, compared against System.currentTimeMillis.
     */
    private long endTime;
    /**
     * The denominator of the ring's fraction; zero would make that float division give infinity or
     * NaN.
     */
    private long totalDuration;
    private StyledLabel timerLabel;
    private ProgressMeter timerRing;
    private InfoTooltip infoPopup;
    
    public WarCountdownPanel(UiSkin factory, String heading, long end, long totalDuration) {
        super(factory);
        this.endTime = end;
        this.totalDuration = totalDuration; 
        
        TextStyle headingStyle = new TextStyle(app.getFonts().getFont("SoupOfJustice", 16), factory.getColor("white"), TextEffect.SHADOW);
        StyledLabel headingLabel = new StyledLabel(heading, headingStyle);
        TextStyle subHeadingStyle = new TextStyle(app.getFonts().getFont("BD_Hero_Combined", 12), factory.getColor("white"), TextEffect.SHADOW);
        StyledLabel subHeadingLabel = new StyledLabel(LocalizedText.genericText("ENDS_IN"), subHeadingStyle);
        // The label's preferred width is measured from this initial text, and the timer cell below
        // uses that width as its fixed width, so the column does not shift as the digits change.
        this.timerLabel = new StyledLabel("12h 42m 16ss", headingStyle);
        timerLabel.setAlignment(Align.center);
        Table textTable = new Table();
        textTable.add(headingLabel);
        textTable.row();
        textTable.add(subHeadingLabel);
        textTable.row();
        textTable.add(timerLabel).expandX().fillX().width(timerLabel.getPrefWidth());
        
        // The ring's size is the base row height less 6 scaled units, so it fits inside the row.
        this.timerRing = new ProgressMeter(factory, (rowHeight-UiScale.scale(6)));
        
        this.getContentTable().add(textTable).padLeft(UiScale.scale(5));
        this.getContentTable().add(this.timerRing).height(super.rowHeight).padRight(super.sidePadding+UiScale.scale(5)).padLeft(UiScale.scale(5));
        
        this.infoPopup = new WarInfoPopup(this, factory, heading, LocalizedText.genericText("ROUND_POPUP_INFO"));
        
        this.setTouchable(Touchable.enabled);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Turns negative once the end time has passed; durationText receives that value as it is.
        long timeRemaining = endTime - System.currentTimeMillis();
        
        if (timerLabel != null) {
            timerLabel.setText(LocalizedText.durationText(timeRemaining, 3));    
        }
        
        if (timerRing != null) {
            // For example, 30 minutes left of a 60-minute period gives 0.5; after the end the
            // fraction goes below zero.
            float percent = (float)timeRemaining/(float)totalDuration;
            timerRing.setProgress(percent);
        }
    }

    @Override
    public Vector2 getTooltipAnchor() {
        Vector2 coordinates = new Vector2();
        // Converts the panel's local origin, its bottom-left corner, into stage coordinates, then
        // moves it 10 scaled units down.
        coordinates = localToStageCoordinates(coordinates);
        coordinates.add(0, UiScale.scale(-10));
        return coordinates;
    }

    @Override
    public InfoTooltip getTooltip() {
        return this.infoPopup;
    }
}
