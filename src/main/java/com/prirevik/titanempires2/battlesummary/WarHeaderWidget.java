/*
 * Header strip that stacks a tinted background under a row holding a combatant badge, a
 * left-aligned title, a conquest icon and a count. The badge starts from a new empty Combatant and
 * is changed later through setBadgeSource. setFaded switches the background between two named
 * colours, and setCount prints zero plainly and other values with formatSigned.
 */
package com.prirevik.titanempires2.battlesummary;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.titanempires2.save.Combatant;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.UiSkin;
import com.prirevik.titanempires2.kingdomui.ArmyIcon;
import com.prirevik.titanempires2.support.UiScale;

/**
 * Header row with a combatant badge, a title and a conquest count.
 */
public class WarHeaderWidget extends Stack {
    private ArmyIcon badge;
    private StyledLabel titleLabel;
    private StyledLabel countLabel;
    private Image background;

    public WarHeaderWidget(UiSkin skin) {
        
        // A default Combatant gives the badge something to draw before setBadgeSource supplies a
        // real one.
        this.badge = new ArmyIcon(skin, new Combatant());
        this.titleLabel = new StyledLabel(" ", new TextStyle("BD_Hero_Combined", 20, "white", TextEffect.SHADOW));
        this.countLabel = new StyledLabel(" ", new TextStyle("BD_Hero_Combined", 16, "white", TextEffect.SHADOW));
        
        this.badge.setSize(UiScale.scale(45), UiScale.scale(45));
        // Sizing and laying out the badge right away gives it a preferred width that the badge
        // cell below can read.
        this.badge.layout();
        
        this.background = new Image(skin.getDrawable("WarSummaryScreen/kingdom_war/war_bg_white"));
        this.background.setColor(Colors.get("war_perk_blue"));
        
        Table table = new Table();
        table.padRight(UiScale.scale(5));
        // The badge cell takes its width from the badge's preferred width and a fixed height of 45
        // scaled units; the negative left pad pulls it toward the edge.
        table.add(this.badge).size(this.badge.getPrefWidth(), UiScale.scale(45)).padLeft(UiScale.scale(-3));
        table.add(this.titleLabel).expandX().left().padLeft(UiScale.scale(5));
        table.add(new Image(skin.getDrawable(UiScale.iconName("WAR_CONQUEST")), Scaling.fit)).size(UiScale.scale(20));
        table.add(this.countLabel).padLeft(UiScale.scale(3));
        
        Table backTable = new Table();
        // The 2-unit top and bottom pads leave the background slightly shorter than the row.
        backTable.add(this.background).padTop(UiScale.scale(2)).padBottom(UiScale.scale(2)).expand().fill();
        
        // The background is added first so it draws under the content table.
        this.add(backTable);
        this.add(table);
    }
    
    public void setFaded(boolean faded) {
        if (faded) {
            this.background.setColor(Colors.get("faded_black"));
        }
        else {
            this.background.setColor(Colors.get("war_perk_blue"));
        }
    }
    
    public void setCount(int count) {
        // Zero goes through formatNumber, while a value such as 3 or -3 goes through formatSigned.
        if (count == 0) {
            countLabel.setText(UiScale.formatNumber(count));
        }
        else {
            countLabel.setText(UiScale.formatSigned(count));
        }
    }
    
    public void setBadgeSource(Combatant combatant) {
        this.badge.setEmblem(combatant);
    }
    
    public void setTitle(String title) {
        this.titleLabel.setText(title);
    }
}
