/*
 * A tappable row in a kingdom list. The constructor builds the icon, the emblem, the name and a
 * two-row stats grid with placeholder text, and setData later fills them from one KingdomRow and
 * keeps that row. A KingdomEntryChangeListener attached in the constructor reads the stored
 * listener and data fields when the button changes, so a row only reports a selection after
 * setData has run.
 */
package com.prirevik.titanempires2.kingdomui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.prirevik.titanempires2.save.Combatant;
import com.prirevik.titanempires2.save.KingdomRow;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.UiSkin;
import com.prirevik.titanempires2.ui.battle.KingdomSelectListener;

public class KingdomEntry extends ActionButton {

    private UiSkin context;
    private ArmyIcon emblem;
    private Image icon;
    private Label nameLabel;
    private Label ratioLabel;
    private Label rateLabel;
    private Label membersLabel;
    private Label influenceLabel;
    /**
     * Package-visible so KingdomEntryChangeListener can read it; when it is null, clicks do
     * nothing.
     */
    KingdomSelectListener listener;
    
    /**
     * Last row given to setData; null until then.
     */
    KingdomRow data;

    public KingdomEntry(UiSkin skin, KingdomSelectListener kelistener) {
        super(skin.getDrawable("BaseScreen/kingdom/button_kingdom_tan")); 
        context = skin;
        listener = kelistener;
        addListener(new KingdomEntryChangeListener(this));
        
        TextStyle textStyle14 = new TextStyle("BD_Hero_Combined", 14, skin.getColor("white"), TextEffect.SHADOW);
        TextStyle textStyle12 = new TextStyle("BD_Hero_Combined", 12, skin.getColor("dark_brown"), TextEffect.NORMAL);
        TextStyle textStyle14Bold = new TextStyle("BD_Hero_Combined", 14, skin.getColor("white"), TextEffect.SHADOW);
        
        emblem = new ArmyIcon(skin, new Combatant());
        icon = new Image();
        
        nameLabel = new StyledLabel(" ", new TextStyle("BD_Hero_Combined", 16, skin.getColor("dark_brown"), TextEffect.NORMAL));
        nameLabel.setEllipsis(true);
        nameLabel.setAlignment(Align.left);
        
        ratioLabel = new StyledLabel(" ", textStyle14);
        rateLabel = new StyledLabel(" ", textStyle14);
        membersLabel = new StyledLabel("", textStyle14);
        influenceLabel = new StyledLabel(" ", textStyle14Bold);

        // Required influence with its icon
        Table influence = new Table(); 
            // The influence icon is sized to the label's preferred height, which is measured on
            // the single-space placeholder text at construction time.
            influence.add(new Image(skin.getDrawable(UiScale.iconName("INFLUENCE_ICON")))).size(influenceLabel.getPrefHeight()); 
            influence.add(influenceLabel).padLeft(UiScale.scale(3)); 
            
            // Column headers, then the values below them
            Table left = new Table(); {
                // uniformX gives every column the same width, so each header lines up over its
                // value in the second row.
                left.defaults().uniformX().padLeft(UiScale.scale(3)).padRight(UiScale.scale(3)); 
                left.add(new StyledLabel(LocalizedText.genericText("WAR_RECORD"), textStyle12)); 
                left.add(new StyledLabel(LocalizedText.genericText("MEMBERS"), textStyle12)); 
                left.add(new StyledLabel(LocalizedText.genericText("REQUIRED_INFLUENCE"), textStyle12)); 
                left.add(new StyledLabel(LocalizedText.genericText("TOTAL_INFLUENCE"), textStyle12)); 
                left.row();
                left.add(ratioLabel); 
                left.add(membersLabel); 
                left.add(influence); 
                left.add(rateLabel); 
        }
        
        // layout
        Table content = getContentTable();
            content.padRight(UiScale.scale(5));
            // Icon and emblem are square, at three quarters of the up drawable's minimum height.
            content.add(icon).size(getStyle().up.getMinHeight() * .75f).padLeft(UiScale.scale(5));
            content.add(emblem).size(getStyle().up.getMinHeight() * .75f).padLeft(UiScale.scale(5));
            // The name takes all spare width, and the ellipsis set above trims long names instead
            // of widening the row.
            content.add(nameLabel).expandX().fillX().padLeft(UiScale.scale(5));
            content.add(left);
    }
    
    public void setData(KingdomRow data) {
        this.data = data;
        
        // data, data.info and data.info.stats are all dereferenced, so none of them may be null.
        emblem.setEmblem(data.info.stats.combatant);
        icon.setDrawable(context.getDrawable(UiScale.iconName(data.info.icon)));
        nameLabel.setText(data.info.stats.name);
        // For example, 12 wins and 4 losses become the two formatted numbers joined by " : ".
        ratioLabel.setText(UiScale.formatNumber(data.info.wins) + " : " + UiScale.formatNumber(data.info.losses));
        // For example, a memberCount of 12 shows as "12/50".
        membersLabel.setText(data.info.memberCount + "/50");
        influenceLabel.setText(UiScale.formatNumber(data.info.requiredInfluence));
        rateLabel.setText(UiScale.formatDecimal(data.info.totalInfluence));
        
    }

}
