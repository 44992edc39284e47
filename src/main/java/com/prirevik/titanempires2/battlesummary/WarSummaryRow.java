/*
 * Builds one clickable brown row of a war battle list. From left to right it holds a zone icon, a
 * hero rank icon, the player name, a value cell and a time-ago label. Callers fill the row through
 * the setters after construction. The value cell is an ActorWrapper that holds either the points
 * table (set by setPointsAndSurge) or a WarFailIcon (set by setSurgeLevel), depending on which
 * setter ran last. showLoading replaces the whole layout with a loading label.
 */
package com.prirevik.titanempires2.battlesummary;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.titanempires2.save.Rank;
import com.prirevik.titanempires2.save.Status;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.UiSkin;
import com.prirevik.titanempires2.kingdomui.ActionButton;
import com.prirevik.titanempires2.kingdomui.ActorWrapper;
import com.prirevik.titanempires2.kingdomui.HeroIcon;
import com.prirevik.titanempires2.kingdomui.HeroIconFrame;

/**
 * A summary row that shows information about a war battle. 
 */
public class WarSummaryRow extends ActionButton {
    private boolean highlighted = false;
    
    /**
     * Kept so setZone can look up zone drawables after construction.
     */
    private UiSkin context;
    
    /**
     * Only stored and returned; nothing in this class uses it for display.
     */
    private long timeRemaining;

    private Drawable surgeDrawable;
    private StyledLabel nameLabel;
    private StyledLabel valueLabel;
    
    private Image zoneImage;
    private Image surgeImage;
    private StyledLabel timeLabel;
    private HeroIconFrame heroIcon;
    private Table valueTable;
    
    private WarFailIcon surgeWidget;
    /**
     * Holds whichever of valueTable or surgeWidget was set last, and starts with valueTable.
     */
    private ActorWrapper valueCell;

    /**
     * Constructs a row which can hold some war information.
     */
    public WarSummaryRow(UiSkin context) {
        super(context.getDrawable("BaseScreen/buttons/button_brown"));

        this.context = context;

        surgeDrawable = context.getDrawable("WarSummaryScreen/kingdom_war/war_surge");

        Drawable pointsDrawable = context.getDrawable(UiScale.iconName("WAR_CONQUEST"));

        int fontSize = 16;

        heroIcon = new HeroIconFrame(new HeroIcon(context, 12), UiScale.scale(25f));

        nameLabel = new StyledLabel(" ", new TextStyle("BD_Hero_Combined", fontSize, Colors.get("white"), TextEffect.SHADOW));
        // Long names are cut with an ellipsis, because the name cell is the only one that expands
        // to fill the leftover width.
        nameLabel.setEllipsis(true);

        // The placeholder 000 gives the label a three-digit preferred width before any real value
        // arrives. That width fixes the value cell's size below.
        valueLabel = new StyledLabel("000", new TextStyle("BD_Hero_Combined", fontSize - 2, Colors.get("white"), TextEffect.SHADOW));
        valueLabel.setAlignment(Align.right);

        surgeImage = new Image(context.getDrawable("WarSummaryScreen/kingdom_war/war_surge"), Scaling.fit);

        zoneImage = new Image();
        zoneImage.setScaling(Scaling.fit);

        valueTable = new Table();
        valueTable.add(new Image(pointsDrawable, Scaling.fit)).size(UiScale.scale(15f)).expandX().fillX().right();
        valueTable.add(valueLabel);

        timeLabel = new StyledLabel("", new TextStyle("BD_Hero_Combined", 12, context.getColor("dark_brown"), TextEffect.NORMAL));
        surgeWidget = new WarFailIcon(context);
        
        valueCell = new ActorWrapper(valueTable);

        getContentTable().padLeft(UiScale.scale(3f));
        getContentTable().padRight(UiScale.scale(3f));

        getContentTable().add(zoneImage).padRight(UiScale.scale(5f)).size(UiScale.scale(25f));
        getContentTable().add(heroIcon);
        getContentTable().add(nameLabel).padLeft(UiScale.scale(2f)).expandX().left().fillX();
        // The size is read once here from valueTable's preferred size, so the cell keeps that box
        // whichever actor the wrapper holds later.
        getContentTable().add(valueCell).size(valueTable.getPrefWidth(), valueTable.getPrefHeight());
        getContentTable().add(timeLabel).padLeft(UiScale.scale(5f)).padTop(UiScale.scale(1f));
    }

    public void showLoading() {
        setDisabled(true);
        
        // Clearing removes every cell, and nothing in this class puts them back, so the row stays
        // in its loading form.
        getContentTable().clearChildren();
        getContentTable().add(new StyledLabel(LocalizedText.genericText("GENERIC_LOADING"), new TextStyle("SoupOfJustice", 16, "white", TextEffect.SHADOW)));
    }
    
    public void setTimeText(final long time) {
        timeLabel.setText(LocalizedText.timeAgoText(time));
    }

    public void setHero(Rank rank, int level) {
        heroIcon.getIcon().setRank(rank, level, -1);
    }

    public void setPlayerName(String name) {
        nameLabel.setText(name);
    }

    public void setPointsAndSurge(int points, boolean hasSurge) {
        // Puts the points table back into the value cell in case setSurgeLevel swapped it out.
        valueCell.setActor(valueTable);
        
        if (hasSurge) {
            surgeImage.setDrawable(surgeDrawable);
        } else {
            surgeImage.setDrawable(null);
        }

        valueLabel.setText(UiScale.formatNumber(points));
    }
    
    public void setSurgeLevel(int level) {
        valueCell.setActor(surgeWidget);
        
        // Any level above zero shows the icon; zero or a negative level hides it.
        surgeWidget.setIconVisible(level > 0);
    }

    public void setZone(Status status) {
        // A null status throws a NullPointerException here, as Java does for a switch on a null
        // enum. Any constant not listed falls through to the infographic.
        switch (status) {
            case BOTTOM:
                zoneImage.setDrawable(context.getDrawable("BaseScreen/kingdom_war/war_zone_bottom"));
                break;
            case LEFT:
                zoneImage.setDrawable(context.getDrawable("BaseScreen/kingdom_war/war_zone_left"));
                break;
            case RIGHT:
                zoneImage.setDrawable(context.getDrawable("BaseScreen/kingdom_war/war_zone_right"));
                break;
            case TOP:
                zoneImage.setDrawable(context.getDrawable("BaseScreen/kingdom_war/war_zone_top"));
                break;
            case CENTER:
                zoneImage.setDrawable(context.getDrawable("BaseScreen/kingdom_war/war_zone_center"));
                break;
            default:
                zoneImage.setDrawable(context.getDrawable("BaseScreen/kingdom_war/war_infographic"));
                break;
        }
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        if (highlighted) {
            // The color is written into the label's style object rather than set on the label, and
            // it takes effect on the next draw.
            nameLabel.getStyle().fontColor = Colors.get("war_red");
        } else {
            nameLabel.getStyle().fontColor = Colors.get("white");
        }
    }
    
    public void setTimeRemaining(long millis) {
        this.timeRemaining = millis;
    }
    
    public long getTimeRemaining() {
        return this.timeRemaining;
    }
    
    /** The battle the row shows; its replay opens on a click. */
    private com.prirevik.titanempires2.save.Tile battle;

    public void setBattle(com.prirevik.titanempires2.save.Tile battle) {
        this.battle = battle;
    }

    /**
     * Null until setBattle is called.
     */
    public com.prirevik.titanempires2.save.Tile getBattle() {
        return battle;
    }

    /** The player opened the row's battle: it no longer stands out. */
    public void markSeen() {
        // Only clears the red name color; the stored battle and time remaining are left as they
        // are.
        setHighlighted(false);
    }
}
