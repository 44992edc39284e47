/*
 * Builds a tan box with a title row above one cell per loot label, each cell at least iconSize
 * wide.
 */
package com.prirevik.titanempires2.war.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.war.kingdomui.LootCountLabel;

import java.util.List;

/** A titled row of loot items. */
public class LootPanel extends Table {
    public LootPanel(ScreenWindow owner, String title, float iconSize, List<LootCountLabel> loot) {
        setBackground(owner.skin.getDrawable("BaseScreen/profile/bg_tan_lighter"));
        pad(UiScale.scale(6));
        // The title spans one column per label, but at least one, so an empty loot list still lays
        // out a single-column title.
        add(new StyledLabel(title, new TextStyle("SoupOfJustice", 18, owner.skin.getColor("dark_brown"), TextEffect.NORMAL))).colspan(Math.max(1, loot.size())).row();
        for (LootCountLabel label : loot) add(label).pad(UiScale.scale(3)).minWidth(iconSize);
    }
}
