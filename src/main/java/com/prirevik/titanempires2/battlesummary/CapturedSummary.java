/*
 * Builds a stacked row: a tinted background image under a table holding a "captured" caption, a
 * row of reward icons, a victory icon and a bonus label. The constructor lays everything out once.
 * After that, setRewards rebuilds only the inner icon table and setBonus rewrites only the label
 * text, so both can be called repeatedly.
 */
package com.prirevik.titanempires2.battlesummary;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.titanempires2.save.Combatant;
import com.prirevik.titanempires2.save.Status;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.UiSkin;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.UiScale;

import java.util.List;

/**
 * Row listing the captured rewards as icons, followed by a bonus count.
 */
public class CapturedSummary extends Stack {
    
    private UiSkin factory;
    /**
     * Public so callers can reach the icon table directly; its defaults give every cell added to
     * it a scaled left pad of 3.
     */
    public Table rewardsTable;
    private Image icon;
    private StyledLabel bonusLabel;
    
    public CapturedSummary(UiSkin factory) {
        this.factory = factory;
        this.rewardsTable = new Table();
        this.rewardsTable.defaults().padLeft(UiScale.scale(3));
        this.icon = new Image(factory.getDrawable("BaseScreen/kingdom_war/icon_victory"));
        // The label reads "+5" until setBonus replaces the text.
        this.bonusLabel = new StyledLabel("+5", new TextStyle("BD_Hero_Combined", 20, "white", TextEffect.SHADOW));
        
        Table outerTable = new Table();
        outerTable.pad(UiScale.scale(4), UiScale.scale(5), UiScale.scale(4), UiScale.scale(5));
        outerTable.add(new StyledLabel(LocalizedText.genericText("CAPTURED"), new TextStyle("BD_Hero_Combined", 16, "white", TextEffect.SHADOW)));
        // The reward table takes all spare width and keeps a minimum height of 25 scaled units, so
        // the row keeps its height when no rewards are set.
        outerTable.add(rewardsTable).expandX().fillX().minHeight(UiScale.scale(25));
        outerTable.add(icon).size(UiScale.scale(20));
        outerTable.add(bonusLabel);
        
        Image background = new Image(factory.getDrawable("WarSummaryScreen/kingdom_war/war_bg_white"));
        background.setColor(Colors.get("attack_bg_brown"));
        // A Stack draws its children in the order they are added, so the background goes first and
        // sits behind the table.
        this.add(background);        
        this.add(outerTable);
    }
    
    public void setRewards(List<Status> rewards) {
        // Clearing first stops icons piling up across calls; an empty list leaves only the
        // trailing filler cell.
        this.rewardsTable.clear();
        for (Status reward : rewards) {
            Image icon = new Image(this.factory.getDrawable(UiScale.zoneIcon(reward, false)), Scaling.fit);
            this.rewardsTable.add(icon).size(UiScale.scale(25));
        }
        // This empty expanding cell takes the leftover width, which keeps the icons packed against
        // the left edge.
        this.rewardsTable.add().expandX();
    }
    
    public void setSource(Combatant source) {
    }
    
    public void setBonus(int bonus) {
        // Zero is printed by formatNumber; any other value, positive or negative, is printed by
        // formatSigned.
        if (bonus == 0) {
            this.bonusLabel.setText(UiScale.formatNumber(bonus));
        }
        else {
            this.bonusLabel.setText(UiScale.formatSigned(bonus));
        }
    }
}
