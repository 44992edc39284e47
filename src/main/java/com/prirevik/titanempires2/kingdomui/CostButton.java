/*
 * Lays out a priced button in ArrowButton's rootTable: the label spans the top row, and a diamond
 * icon and the formatted price sit below. An optional second price follows in brackets.
 */
package com.prirevik.titanempires2.kingdomui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.UiSkin;

/** A button with a label over a diamond price; a second, different price is shown beside it. */
public class CostButton extends ArrowButton {
    public CostButton(UiSkin skin, Drawable background, String label, int price, int secondPrice) {
        super(background);
        TextStyle style = new TextStyle("SoupOfJustice", 16, skin.getColor("white"), TextEffect.SHADOW);
        // colspan(3) lets the label span the icon, price and bracketed-price cells below it, and
        // row() starts the price row.
        rootTable.add(new StyledLabel(label, style)).colspan(3).row();
        rootTable.add(new Image(skin.getDrawable(UiScale.iconName("DIAMONDS")), Scaling.fit)).size(UiScale.scale(18)).padRight(UiScale.scale(3));
        rootTable.add(new StyledLabel(UiScale.formatNumber(price), style));
        // The bracket appears only when the prices differ, both passed through formatNumber: price
        // 100 with second 150 shows "100 (150)", while 100 with 100 shows just "100".
        if (secondPrice != price) {
            rootTable.add(new StyledLabel("(" + UiScale.formatNumber(secondPrice) + ")", new TextStyle("BD_Hero_Combined", 12, skin.getColor("stone_tan"), TextEffect.NORMAL))).padLeft(UiScale.scale(4));
        }
    }
}
