package com.prirevik.titanempires2.battle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.utils.Align;
import com.prirevik.titanempires2.GameApp;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.UiSkin;
import com.prirevik.titanempires2.war.kingdomui.ProgressMeter;

/** A hero stat as a bar: the current value filled green, the next level's gain lighter beyond it, and "value +gain" on top. */
public class StatBar extends Stack {
    private static final float ANIMATION_TIME = 0.4f;
    private final ProgressMeter gainBar, valueBar;
    private final StyledLabel label;
    /**
     * time starts at ANIMATION_TIME, so act changes nothing until setFill is called.
     */
    private float fromValue, fromGain, toValue, toGain, time = ANIMATION_TIME;

    public StatBar(GameScreen screen) {
        UiSkin skin = ((GameApp) Gdx.app.getApplicationListener()).getSkin();
        gainBar = new ProgressMeter(skin.getDrawable("BaseScreen/region_base_new/progress_small_bg"), skin.getDrawable("BaseScreen/gifting/whitesquare"));
        gainBar.getColor().set(skin.getColor("essence_green"));
        // The value bar has no background, so the gain bar shows through beyond the value. Stack
        // draws later children on top, so the add order below matters.
        valueBar = new ProgressMeter(null, skin.getDrawable("BaseScreen/region_base_new/progress_small_green"));
        label = new StyledLabel("", new TextStyle("BD_Hero_Combined", 12, skin.getColor("white"), TextEffect.SHADOW));
        label.setAlignment(Align.center);
        add(gainBar);
        add(valueBar);
        add(label);
    }

    /** value and withGain: fractions (0..1) of the bar for the current value and the value after the gain; animate fills them over a moment. */
    public void setFill(float value, float withGain, boolean animate) {
        // With animate, the fill starts from what is shown now. Without it, from and to are equal
        // and the fill jumps.
        fromValue = animate ? valueBar.getProgress() : value;
        fromGain = animate ? gainBar.getProgress() : withGain;
        toValue = value;
        toGain = withGain;
        time = 0;
        // act(0) applies the first step at once: the final fill without animation, the current
        // fill with it.
        act(0);
    }

    /** The numbers shown: the value, and the gain after a plus when there is one. */
    public void setValues(float value, float gain) {
        // The gain is rounded before the check, so a gain of 0.4 shows no "+0".
        label.setText(UiScale.formatNumber(Math.round(value)) + (Math.round(gain) > 0 ? " +" + UiScale.formatNumber(Math.round(gain)) : ""));
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (time < ANIMATION_TIME) {
            time = Math.min(ANIMATION_TIME, time + delta);
            // Halfway through, at time 0.2 of 0.4, a value going from 0.2 to 0.6 shows 0.4.
            float t = fromValue == toValue && fromGain == toGain ? 1 : time / ANIMATION_TIME;
            valueBar.setProgress(fromValue + (toValue - fromValue) * t);
            gainBar.setProgress(fromGain + (toGain - fromGain) * t);
        }
    }
}
