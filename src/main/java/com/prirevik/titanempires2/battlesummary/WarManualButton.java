/*
 * Draws a clickable strip of a dark background, an info icon and a localized label, placed by hand
 * from the label's preferred size rather than by a layout table. Clicks go to a separate listener
 * that opens the war carousel screen.
 */
package com.prirevik.titanempires2.battlesummary;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.UiSkin;

public class WarManualButton extends WidgetGroup {

    private Label manualLabel;
    private Image infoIcon;
    private Image background;

    public WarManualButton(UiSkin skin) {
        manualLabel = new StyledLabel(LocalizedText.genericText("WAR_MANUAL"), new TextStyle("SoupOfJustice", 20, "white", TextEffect.SHADOW));
        background = new Image(skin.getDrawable("WarScreen/kingdom_war/war_bg_black"));
        infoIcon = new Image(skin.getDrawable("BaseScreen/region_base_new/icon_info_flat"));
        // The order of addActor sets the drawing order: background first, then icon, with the
        // label on top.
        addActor(background);
        addActor(infoIcon);
        addActor(manualLabel);

        addListener(new WarManualClickListener(this));
    }

    @Override
    public void layout() {
        // With label height h, the preferred height is 1.5h, so the label sits at y = 0.25h. The
        // background starts 5 scaled units below the label and is h + 10 tall, giving 5 units of
        // margin above and below.
        background.setBounds(UiScale.scale(5f), (getPrefHeight() - manualLabel.getPrefHeight()) / 2f - UiScale.scale(5f), getWidth() + UiScale.scale(5f),
            manualLabel.getPrefHeight() + UiScale.scale(10f));
        // The label starts after the 5-unit inset, an h-wide slot for the icon and another 5-unit
        // gap.
        manualLabel.setBounds(UiScale.scale(5f) + manualLabel.getPrefHeight() + UiScale.scale(5f), (getPrefHeight() - manualLabel.getPrefHeight()) / 2f,
            manualLabel.getPrefWidth(), manualLabel.getPrefHeight());
        // The icon is a 1.5h square filling the full preferred height. Its x of 5 minus h/2 falls
        // left of the group's origin once h exceeds 10 scaled units.
        infoIcon.setBounds(UiScale.scale(5f) + manualLabel.getPrefHeight() / -2f, 0, manualLabel.getPrefHeight() * 1.5f, manualLabel.getPrefHeight() * 1.5f);
    }

    @Override
    public float getPrefWidth() {
        // Label width plus the 1.5h icon width plus a 5-unit gap.
        return manualLabel.getPrefWidth() + manualLabel.getPrefHeight() * 1.5f + UiScale.scale(5f);
    }

    @Override
    public float getPrefHeight() {
        return manualLabel.getPrefHeight() * 1.5f;
    }
}
