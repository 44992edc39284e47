/*
 * Stacks a text layer over a unit icon, so both share the slot's bounds. The text table expands
 * both of its cells, which puts the level label in the top-left corner and the count label in the
 * bottom-right.
 */
package com.prirevik.titanempires2.kingdomui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.UiSkin;

/** An army slot: the unit's icon, how many (bottom right) and their level (top left). */
public class SlotView extends Stack {
    private final UiSkin skin;
    private final Image icon = new Image();
    private final StyledLabel countLabel, levelLabel;

    public SlotView(UiSkin skin, int fontSize) {
        this.skin = skin;
        // Fit keeps the icon's aspect ratio within the slot.
        icon.setScaling(Scaling.fit);
        TextStyle style = new TextStyle("BD_Hero_Combined", fontSize, skin.getColor("white"), TextEffect.SHADOW);
        countLabel = new StyledLabel("", style);
        levelLabel = new StyledLabel("", style);
        Table text = new Table();
        text.add(levelLabel).expand().top().left().pad(UiScale.scale(2)).row();
        text.add(countLabel).expand().bottom().right().pad(UiScale.scale(2));
        add(icon);
        add(text);
    }

    /**
     * The icon is the skin drawable named by UiScale.iconName for the unit. The count shows as x
     * plus the number, so 3 gives x3, and a level of zero or below leaves the level label empty.
     */
    public void setSlot(Object unit, int count, int level) {
        icon.setDrawable(skin.getDrawable(UiScale.iconName(unit)));
        countLabel.setText("x" + count);
        levelLabel.setText(level > 0 ? String.valueOf(level) : "");
    }
}
