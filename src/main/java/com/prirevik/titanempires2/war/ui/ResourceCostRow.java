/*
 * Draws a rounded beige strip with four icon-and-number cells: gold, stone, titanite and the app's
 * secondary resource. Amounts are formatted exactly as passed, so the caller picks the sign; the
 * battle-log entry passes its losses negated. The first three cells are 65 scaled units wide and
 * the secondary cell is 50.
 */
package com.prirevik.titanempires2.war.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.titanempires2.save.ResourceType2;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.support.UiScale;

class ResourceCostRow extends Stack {

    final YouWereAttackedScreen owner;

    public ResourceCostRow(YouWereAttackedScreen screen, int gold, int stone, int titanite, int secondary, boolean saved) {
        this.owner = screen;
        // Icon names come from UiScale.iconName. The fourth icon follows whatever secondary
        // resource the app reports, so it can differ between setups.
        Image goldIcon = new Image(screen.skin.getDrawable(UiScale.iconName(ResourceType2.GOLD)), Scaling.fit);
        Image stoneIcon = new Image(screen.skin.getDrawable(UiScale.iconName(ResourceType2.STONE)), Scaling.fit);
        Image titaniteIcon = new Image(screen.skin.getDrawable(UiScale.iconName(ResourceType2.TITANITE)), Scaling.fit);
        Image secondaryIcon = new Image(screen.skin.getDrawable(UiScale.iconName(screen.app.getSecondaryResource())), Scaling.fit);
        TextStyle amountStyle = new TextStyle(screen.app.getFonts().getFont("BD_Hero_Combined", 12), screen.skin.getColor("dark_brown"), TextEffect.NORMAL);
        StyledLabel goldLabel = new StyledLabel(UiScale.formatNumber(gold), amountStyle);
        StyledLabel stoneLabel = new StyledLabel(UiScale.formatNumber(stone), amountStyle);
        StyledLabel titaniteLabel = new StyledLabel(UiScale.formatNumber(titanite), amountStyle);
        StyledLabel secondaryLabel = new StyledLabel(UiScale.formatNumber(secondary), amountStyle);
        float cellWidth = UiScale.scale(65.0F);
        Table cells = new Table();
        cells.add(this.iconCell(goldIcon, goldLabel)).width(cellWidth);
        cells.add(this.iconCell(stoneIcon, stoneLabel)).width(cellWidth);
        cells.add(this.iconCell(titaniteIcon, titaniteLabel)).width(cellWidth);
        cells.add(this.iconCell(secondaryIcon, secondaryLabel)).width(UiScale.scale(50.0F));
        Image background = new Image(screen.skin.getDrawable("BaseScreen/gifting/whiterounded"));
        background.setColor(screen.skin.getColor("beige"));
        // The background is added first so the Stack draws it under the cells.
        this.add(background);
        this.add(cells);
    }

    /**
     * Builds one cell: the icon is sized to the label's preferred height, and the label fills the
     * rest, left-aligned 2 scaled units from the icon.
     */
    private Table iconCell(Image icon, StyledLabel label) {
        Table cell = new Table();
        cell.add(icon).size(label.getPrefHeight());
        cell.add(label).expandX().left().padLeft(UiScale.scale(2.0F));
        return cell;
    }
}
