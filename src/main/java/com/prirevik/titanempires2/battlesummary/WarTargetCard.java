/*
 * Builds a small card for an enemy war base as a Stack of layered images and tables. As a
 * WarTarget it also reports its name, ids and an anchor point on the stage. Callers set the
 * display flags through the chained setters and then call buildLayout, which reads those flags
 * once. useLevelLabel chooses one of two layouts: a rubble background with a check mark and a
 * conquest strip, or a grass background with the town center, a level, the owner's name and an
 * optional conquest strip. An optional overlay button makes the whole card open the attack window.
 */
package com.prirevik.titanempires2.battlesummary;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.titanempires2.GameApp;
import com.prirevik.titanempires2.save.BuildingType;
import com.prirevik.titanempires2.save.Terrain;
import com.prirevik.titanempires2.save.WarBase;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.UiSkin;
import com.prirevik.titanempires2.ui.WarTarget;
import com.prirevik.titanempires2.kingdomui.ArrowButton;
import com.prirevik.titanempires2.kingdomui.LevelBadge;

/**
 * Implementation of the WarTarget interface which shows a small card
 * with some info about a war base.
 */
public class WarTargetCard extends Stack implements WarTarget {

    /**
     * Both this field and game are package-visible because WarAttackClickListener reads them.
     */
    WarBase base;
    UiSkin game;
    private boolean useLevelLabel;
    private boolean showSummary;
    private boolean interactive;
    /**
     * When null, the conquest strip background keeps its own color; buildLayout tints it only when
     * this is set.
     */
    private Color tint = null;
    private boolean showOverlayButton = false;
    /**
     * Unlike the other flags this defaults to true, so the grass layout shows its conquest strip
     * unless it is turned off.
     */
    private boolean showRegionPanel = true;

    public WarTargetCard(UiSkin game, WarBase base) {
        this.base = base;
        this.game = game;
    }

    public WarTargetCard setInteractive(boolean interactive) {
        this.interactive = interactive;
        return this;
    }

    public WarTargetCard setUseLevelLabel(boolean useLevelLabel) {
        this.useLevelLabel = useLevelLabel;
        return this;
    }

    public WarTargetCard setShowRegionPanel(boolean showRegion) {
        this.showRegionPanel = showRegion;
        return this;
    }

    public WarTargetCard setShowSummary(boolean showSummary) {
        this.showSummary = showSummary;
        return this;
    }

    public WarTargetCard setShowOverlayButton(boolean showOverlayButton) {
        this.showOverlayButton = showOverlayButton;
        return this;
    }

    /**
     * Each call adds a new set of children on top of whatever the stack already holds. Flags
     * changed afterwards do not alter what was already built.
     */
    public void buildLayout() {
        GameApp app = (GameApp) Gdx.app.getApplicationListener();
        TextStyle styleWhite;
        TextStyle styleNormal;
        styleWhite = new TextStyle(app.getFonts().getFont("BD_Hero_Combined", 12), game.getColor("white"), TextEffect.SHADOW);
        styleNormal = new TextStyle(app.getFonts().getFont("BD_Hero_Combined", 12), game.getColor("purple"), TextEffect.SHADOW);

        if (useLevelLabel) {

            Image conquest, conquestBack;
            Table table;
            // Stack children are drawn in the order they were added, so each later layer sits
            // above this background.
            add(new Image(game.getDrawable("WarScreen/kingdom_war/bg_keep_rubble"), Scaling.fit));
            // Check
            Image check = new Image(game.getDrawable("WarScreen/kingdom_war/art_checkbox"), Scaling.fit);
            Image checkInner = new Image(game.getDrawable("WarScreen/kingdom_war/art_check_blue"), Scaling.fit);

            Table checkBack = new Table();
            // The large negative bottom pad on the box and the padding on the inner check pull the
            // two rows over each other, so the check mark lands inside the box.
            checkBack.add(check).size(UiScale.scale(20f)).padBottom(UiScale.scale(-45f));
            checkBack.row();
            checkBack.add(checkInner).size(UiScale.scale(25f)).padBottom(UiScale.scale(10f));

            table = new Table();
            table.add(checkBack).expand().padBottom(UiScale.scale(7f));
            add(table);
            // Conquest
            conquest = new Image(game.getDrawable(UiScale.iconName("WAR_CONQUEST")), Scaling.fit);
            StyledLabel conquestLabel = new StyledLabel(UiScale.formatNumber(base.conquest), styleWhite);
            table = new Table();
            table.add(conquest).size(conquestLabel.getPrefHeight()).padLeft(UiScale.scale(5f)).padRight(UiScale.scale(3f));
            table.add(conquestLabel).expandX().left().padRight(UiScale.scale(5f));
            conquestBack = new Image(game.getDrawable("WarScreen/kingdom_war/war_whitebg"));

            if (tint != null) {
                conquestBack.setColor(tint);
            }
            Stack stack = new Stack();
            stack.add(conquestBack);
            stack.add(table);
            // Conquest panel along the bottom
            table = new Table();
            // The negative bottom pad pushes the strip partly below the card's lower edge.
            table.add(stack).expand().bottom().padBottom(UiScale.scale(-10f));
            add(table);

        } else {
            // Keep on grass with its town center
            add(new Image(game.getDrawable("WarScreen/kingdom_war/bg_keep_grass"), Scaling.fit));
            // The building is always drawn on plains terrain, at the base's town center level.
            add(UiScale.buildingImage(UiScale.scale(50f), BuildingType.TOWN_CENTER, Terrain.PLAINS, base.townCenterLevel));
            if (showSummary) {
                Image summaryIcon = new Image(game.getDrawable("BaseScreen/region_base_new/icon_train"), Scaling.fit);
                Table summaryHolder = new Table();
                summaryHolder.add(summaryIcon).size(UiScale.scale(25f)).expand().top().padTop(UiScale.scale(5f));
                add(summaryHolder);
            }
            // Level
            Stack levelHolder = new Stack();
            // Non-interactive cards show a difficulty badge; interactive cards show the town
            // center level as text instead.
            if (!interactive) {
                Image bg = new Image(game.getDrawable("BaseScreen/attack/name_bg"));
                // The badge number is the difficulty's enum position plus one, so the first
                // constant shows as level 1.
                LevelBadge level = new LevelBadge(game, base.difficulty.ordinal()+1, UiScale.scale(12f), UiScale.scale(-2.5f));
                levelHolder.add(bg);
                levelHolder.add(level);
            } else {
                TextStyle styleYellow = new TextStyle(app.getFonts().getFont("BD_Hero_Combined", 12), game.getColor("yellow"), TextEffect.SHADOW);
                
                StyledLabel level = new StyledLabel(LocalizedText.formatText("LEVEL_FORMAT", base.townCenterLevel), styleYellow);
                levelHolder.add(level);
            }
            // Conquest
            Image conquest = new Image(game.getDrawable(UiScale.iconName("WAR_CONQUEST")), Scaling.fit);
            StyledLabel conquestLabel = new StyledLabel(UiScale.formatNumber(base.conquest), styleWhite);
            Table table = new Table();
            // The icon is sized to the label's text height so the two line up in the strip.
            table.add(conquest).size(conquestLabel.getPrefHeight()).padLeft(UiScale.scale(5f)).padRight(UiScale.scale(3f));
            table.add(conquestLabel).expandX().left().padRight(UiScale.scale(5f));
            Image conquestBack = new Image(game.getDrawable("WarScreen/kingdom_war/war_whitebg"));

            if (tint != null) {
                conquestBack.setColor(tint);
            }
            Stack stack = new Stack();
            stack.add(conquestBack);
            stack.add(table);
            // Name
            StyledLabel nameLabel = new StyledLabel(base.userInfo.name, styleWhite);
            table = new Table();
            table.add(nameLabel).expand().bottom().padBottom(UiScale.scale(-1f));
            table.row();
            table.add(levelHolder).padBottom(UiScale.scale(2f));
            // When this is off, the conquest stack is still built but never added.
            if (showRegionPanel) {
                table.row();
                table.add(stack).padBottom(UiScale.scale(-10f));
            }
            add(table);
        }

        if (showOverlayButton) {
            // Added last so it sits above every other layer and catches touches anywhere on the
            // card.
            ArrowButton overlayButton = new ArrowButton(null);
            overlayButton.setFillParent(true);
            // The card is passed twice: once as the card whose base and skin are read, and once as
            // the WarTarget the window opens on.
            overlayButton.addListener(new WarAttackClickListener(this, this, app));
            add(overlayButton);
        }
    }

    @Override
    public Vector2 getAnchorPoint() {
        // Converts the card's local origin, its lower-left corner, to stage coordinates before
        // adding the offsets. For example, a 100-by-80 card at the stage origin gives x = 20 +
        // scale(5) and y = 40.
        Vector2 loc = localToStageCoordinates(new Vector2());
        loc.x += getWidth() * 0.2f + UiScale.scale(5f); // Shift right by a fifth of the width, center vertically
        loc.y += getHeight() / 2;
        return loc;
    }

    @Override
    public Vector2 getSize() {
        // Returns a new vector on each call.
        return new Vector2(getWidth(), getHeight());
    }

    @Override
    public Vector2 getPosition() {
        // This position is in the parent's coordinates, unlike getAnchorPoint, which works in
        // stage coordinates.
        return new Vector2(getX(), getY());
    }

    @Override
    public long getRegionId() {
        // Always 0 for this card.
        return 0;
    }

    @Override
    public long getTargetId() {
        // Both ids come from the base's user info: this method returns the user id, and getOwnerId
        // returns that user's clan id.
        return base.userInfo.id;
    }

    @Override
    public long getOwnerId() {
        return base.userInfo.clanId;
    }

    @Override
    public String getTargetName() {
        return base.userInfo.name;
    }

    @Override
    public String getSubtitle() {
        // The card has no subtitle, so callers get null.
        return null;
    }
}
