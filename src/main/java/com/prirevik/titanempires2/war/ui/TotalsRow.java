/*
 * Lays out a one-row summary: a TOTALS title, then gold, stone, titanite and the app's secondary
 * resource. Each resource is a 15-unit icon followed by its formatted amount, shown as passed with
 * no sign change. Each icon sits 10 units after the previous column, and the row ends with a
 * 25-unit right margin.
 */
package com.prirevik.titanempires2.war.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.titanempires2.save.ResourceType2;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.UiScale;

class TotalsRow extends Table {

    final YouWereAttackedScreen owner;

    public TotalsRow(YouWereAttackedScreen screen, int gold, int stone, int titanite, int secondary) {
        this.owner = screen;
        TextStyle titleStyle = new TextStyle(screen.app.getFonts().getFont("SoupOfJustice", 16), screen.skin.getColor("dark_brown"), TextEffect.NORMAL);
        TextStyle amountStyle = new TextStyle(screen.app.getFonts().getFont("BD_Hero_Combined", 12), screen.skin.getColor("dark_brown"), TextEffect.NORMAL);
        StyledLabel titleLabel = new StyledLabel(LocalizedText.genericText("TOTALS"), titleStyle);
        StyledLabel goldLabel = new StyledLabel(UiScale.formatNumber(gold), amountStyle);
        StyledLabel stoneLabel = new StyledLabel(UiScale.formatNumber(stone), amountStyle);
        StyledLabel titaniteLabel = new StyledLabel(UiScale.formatNumber(titanite), amountStyle);
        StyledLabel secondaryLabel = new StyledLabel(UiScale.formatNumber(secondary), amountStyle);
        Image goldIcon = new Image(screen.skin.getDrawable(UiScale.iconName(ResourceType2.GOLD)), Scaling.fit);
        Image stoneIcon = new Image(screen.skin.getDrawable(UiScale.iconName(ResourceType2.STONE)), Scaling.fit);
        Image titaniteIcon = new Image(screen.skin.getDrawable(UiScale.iconName(ResourceType2.TITANITE)), Scaling.fit);
        Image secondaryIcon = new Image(screen.skin.getDrawable(UiScale.iconName(screen.app.getSecondaryResource())), Scaling.fit);
        float iconSize = UiScale.scale(15.0F);
        // The title expands to take all spare width, which pushes the icon-and-amount pairs to the
        // right.
        this.add(titleLabel).expandX();
        this.add(goldIcon).size(iconSize).padLeft(UiScale.scale(10.0F));
        // pad sets 5 units on all sides, then padLeft replaces the left side with 2 so the number
        // sits close to its icon.
        this.add(goldLabel).pad(UiScale.scale(5.0F)).padLeft(UiScale.scale(2.0F));
        this.add(stoneIcon).size(iconSize).padLeft(UiScale.scale(10.0F));
        this.add(stoneLabel).pad(UiScale.scale(5.0F)).padLeft(UiScale.scale(2.0F));
        this.add(titaniteIcon).size(iconSize).padLeft(UiScale.scale(10.0F));
        this.add(titaniteLabel).pad(UiScale.scale(5.0F)).padLeft(UiScale.scale(2.0F));
        this.add(secondaryIcon).size(iconSize).padLeft(UiScale.scale(10.0F));
        // The last amount also gets a 25-unit right margin instead of 5.
        this.add(secondaryLabel).pad(UiScale.scale(5.0F)).padLeft(UiScale.scale(2.0F)).padRight(UiScale.scale(25.0F));
    }
}
