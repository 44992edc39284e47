/*
 * Draws a level number over a round background at a fixed square size, with the font scaled to the
 * badge.
 */
package com.prirevik.titanempires2.kingdomui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.UiSkin;

/** A level number on a small round badge of the given size, its text moved down by offset. */
public class LevelBadge extends Stack {
    public LevelBadge(UiSkin skin, int level, float size, float offset) {
        add(new Image(skin.getDrawable("CityScreen/items/item_level_bg"), Scaling.fit));
        // The font size is 60% of the badge size, rounded and never below 8: size 14 gives 8, and
        // size 30 gives 18.
        StyledLabel label = new StyledLabel(String.valueOf(level), new TextStyle("BD_Hero_Combined", Math.max(8, Math.round(size * 0.6f)), skin.getColor("white"), TextEffect.SHADOW));
        label.setAlignment(Align.center);
        // The offset moves the text down from its default position.
        label.setY(offset);
        add(label);
        setSize(size, size);
    }
}
