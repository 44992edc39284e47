/*
 * Builds one row of an icon cell and a left-aligned value label. Both public constructors go
 * through the private one, which picks the icon or a same-size empty cell and colors the label
 * gold or white. The int constructor also gives the label its number. setValue then counts the
 * label to a new number over half a second.
 */
package com.prirevik.titanempires2.war.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;

/** One line of a reward panel: an optional icon and a value; a highlighted value is gold. setValue counts up to a new value. */
public class RewardRow extends Table {
    private final StyledLabel valueLabel;

    public RewardRow(ScreenWindow owner, String iconName, int value, boolean highlighted) {
        // The number is formatted first so the shared constructor can build the label; the label's
        // numeric value is set afterwards.
        this(owner, iconName, UiScale.formatNumber(value), highlighted);
        valueLabel.setValue(value);
        valueLabel.setText(UiScale.formatNumber(value));
    }

    public RewardRow(ScreenWindow owner, String iconName, String text) {
        this(owner, iconName, text, false);
    }

    private RewardRow(ScreenWindow owner, String iconName, String text, boolean highlighted) {
        float size = UiScale.scale(22);
        if (iconName != null) add(new Image(owner.skin.getDrawable(iconName), Scaling.fit)).size(size).padRight(UiScale.scale(4));
        else add().size(size);
        valueLabel = new StyledLabel(text, new TextStyle("BD_Hero_Combined", 18, owner.skin.getColor(highlighted ? "gold" : "white"), TextEffect.SHADOW));
        add(valueLabel).expandX().left();
    }

    public void setValue(int value) {
        // Counts the label to value over 0.5 seconds instead of jumping.
        valueLabel.animateTo(value, true, 0.5f);
    }
}
