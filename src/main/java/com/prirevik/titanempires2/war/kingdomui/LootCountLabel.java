/*
 * Two-row table with the loot type's icon at iconSize and, under it, the count with an "x" before
 * it, such as "x" followed by formatNumber's form of 1500. Nothing can be changed after
 * construction.
 */
package com.prirevik.titanempires2.war.kingdomui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.UiSkin;

/** An item of loot: its icon with the count under it. */
public class LootCountLabel extends Table {
    public LootCountLabel(UiSkin skin, Object lootType, int count, float iconSize) {
        add(new Image(skin.getDrawable(UiScale.iconName(lootType)), Scaling.fit)).size(iconSize).row();
        add(new StyledLabel("x" + UiScale.formatNumber(count), new TextStyle("BD_Hero_Combined", 14, skin.getColor("white"), TextEffect.SHADOW)));
    }
}
