/*
 * Button row used by the round list, holding a hero icon frame, a name that fills the spare width,
 * a conquest icon and a signed count. Both labels start as a single space until the adapter's
 * bindView fills them. entryKey keeps the round id for the row, so a listener can read it back
 * with getEntryKey.
 */
package com.prirevik.titanempires2.battlesummary;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.titanempires2.save.Rank;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.UiSkin;
import com.prirevik.titanempires2.kingdomui.ActionButton;
import com.prirevik.titanempires2.kingdomui.HeroIcon;
import com.prirevik.titanempires2.kingdomui.HeroIconFrame;
import com.prirevik.titanempires2.support.UiScale;

class WarEntryRow extends ActionButton {
    final RoundListPanel model;
    /**
     * Frame around the hero icon whose rank and level showDetails sets.
     */
    private HeroIconFrame progressBar;
    private Label nameLabel;
    private Label countLabel;
    private long entryKey;

    public WarEntryRow(RoundListPanel model, UiSkin factory) {
        super(factory.getDrawable("BaseScreen/buttons/button_brown"));
        this.model = model;
        this.progressBar = new HeroIconFrame(new HeroIcon(factory, 16), UiScale.scale(30));
        this.nameLabel = new StyledLabel(" ", new TextStyle("BD_Hero_Combined", 18, "white", TextEffect.SHADOW));
        this.countLabel = new StyledLabel(" ", new TextStyle("BD_Hero_Combined", 14, "white", TextEffect.SHADOW));
        
        getContentTable().padLeft(UiScale.scale(5));
        getContentTable().padRight(UiScale.scale(5));
        getContentTable().add(this.progressBar);
        getContentTable().add(this.nameLabel).expandX().left().padLeft(UiScale.scale(3));
        // The icon is fitted into a fixed 15-unit square whatever its source size.
        getContentTable().add(new Image(factory.getDrawable(UiScale.iconName("WAR_CONQUEST")), Scaling.fit)).size(UiScale.scale(15));
        getContentTable().add(this.countLabel).padLeft(UiScale.scale(3));
    }

    public void setTitle(String title) {
        this.nameLabel.setText(title);
    }
    
    public void showDetails(Rank rank, int level) {
        this.progressBar.getIcon().setRank(rank, level, -1);
    }
    
    public void setCount(int count) {
        // The count is always printed with formatSigned, even when it is zero.
        this.countLabel.setText(UiScale.formatSigned(count));
    }

    /**
     * Sets the colour on the label's style, which changes the font colour rather than tinting the
     * whole actor.
     */
    public void setHighlighted(boolean highlighted) {
        if (highlighted) {
            this.nameLabel.getStyle().fontColor = Colors.get("war_red");
        }
        else {
            this.nameLabel.getStyle().fontColor = Colors.get("white");
        }
    }
    
    public void setEntryKey(long key) {
        this.entryKey = key;
    }
    
    public long getEntryKey() {
        return this.entryKey;
    }
}
