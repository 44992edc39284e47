/*
 * Builds one battle-log card as a two-row table. The header shows victory or defeat with an icon
 * and how long ago the battle ended. The body shows the attacker's hero icon, name and resource
 * losses. The outcome picks one tint, which colors the header background, the body side strips
 * and, when present, the saved-section divider. When a positive saved amount is recorded, an extra
 * body row names the player who saved resources and lists those amounts. All drawables, colors and
 * fonts come from the owning screen's skin and app, so these must be ready before construction.
 */
package com.prirevik.titanempires2.war.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.titanempires2.save.Rank;
import com.prirevik.titanempires2.save.Tile;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.kingdomui.HeroIcon;
import com.prirevik.titanempires2.kingdomui.HeroIconFrame;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.ServerClock;
import com.prirevik.titanempires2.support.UiScale;

class BattleLogEntry extends Table {

    /**
     * Back-reference to the screen whose skin and app supply every drawable, color and font used
     * here.
     */
    final YouWereAttackedScreen owner;

    public BattleLogEntry(YouWereAttackedScreen screen, Tile entry) {
        this.owner = screen;
        // Elapsed time is the current server time minus the battle's end time, both in
        // milliseconds. For example, an end time 90 000 ms before server time gives a 90 000 ms
        // duration, which is formatted and then wrapped in the TIME_AGO template.
        String timeAgoText = LocalizedText.formatText("TIME_AGO", LocalizedText.durationText(ServerClock.serverTime() - entry.endTime.getTime(), 1));
        String resultIcon;
        String resultText;
        Color resultColor;
        // Only a recorded defeat gets the gray tint, defeat icon and DEFEAT text; every other
        // entry is shown as a victory in olive green.
        if(entry.defeat) {
            resultColor = screen.skin.getColor("battle_log_gray");
            resultIcon = "BaseCityScreen/battlelog/icon_defeat";
            resultText = LocalizedText.genericText("DEFEAT");
        } else {
            resultColor = screen.skin.getColor("olive_green");
            resultIcon = "BaseCityScreen/battlelog/icon_victory";
            resultText = LocalizedText.genericText("VICTORY");
        }

        // A Stack draws its children on top of each other, so the tinted background added first
        // sits under the icon and labels.
        Stack header = new Stack();
        Image headerBackground = new Image(screen.skin.getDrawable("BaseScreen/battlelog/bg_header_white"));
        // The drawable is white, so setting the color tints it directly to the outcome color.
        headerBackground.setColor(resultColor);
        Table headerContent = new Table();
        Image resultImage = new Image(screen.skin.getDrawable(resultIcon), Scaling.fit);
        TextStyle resultStyle = new TextStyle(screen.app.getFonts().getFont("SoupOfJustice", 18), screen.skin.getColor("white"), TextEffect.SHADOW);
        StyledLabel resultLabel = new StyledLabel(resultText, resultStyle);
        TextStyle timeStyle = new TextStyle(screen.app.getFonts().getFont("BD_Hero_Combined", 12), screen.skin.getColor("stone_tan"), TextEffect.NORMAL);
        StyledLabel timeLabel = new StyledLabel(timeAgoText, timeStyle);
        // The result icon is sized to the result label's preferred height so it lines up with the
        // 18-point text. The time label then takes the remaining width, left-aligned.
        headerContent.add(resultImage).size(resultLabel.getPrefHeight()).pad(UiScale.scale(3.0F));
        headerContent.add(resultLabel);
        headerContent.add(timeLabel).expandX().left().padLeft(UiScale.scale(5.0F));
        header.add(headerBackground);
        header.add(headerContent);
        // The body is three layers in this order: tan fill, outcome-tinted side strips, then the
        // content table on top.
        Stack body = new Stack();
        Image bodyBackground = new Image(screen.skin.getDrawable("BaseScreen/gifting/whitesquare"));
        bodyBackground.setColor(screen.skin.getColor("stone_tan"));
        Image bodySides = new Image(screen.skin.getDrawable("BaseScreen/battlelog/bg_sides_white"));
        bodySides.setColor(resultColor);
        Table bodyContent = new Table();
        Table attackerRow = new Table();
        // The hero icon is built from the attacker's avatar rank and level and framed at 20 scaled
        // units.
        HeroIconFrame heroFrame = new HeroIconFrame(new HeroIcon(screen.skin, entry.attacker.avatarRank, entry.attacker.avatarLevel.intValue(), 12), UiScale.scale(20.0F));
        TextStyle nameStyle = new TextStyle(screen.app.getFonts().getFont("BD_Hero_Combined", 12), screen.skin.getColor("white"), TextEffect.SHADOW);
        StyledLabel nameLabel = new StyledLabel(entry.attacker.name, nameStyle);
        // A non-null override replaces the recorded essence value; otherwise the recorded value is
        // shown.
        int essence = entry.essence;
        if(entry.essenceOverride != null) {
            essence = entry.essenceOverride.intValue();
        }

        // Losses are shown negative whatever their stored sign: a stored 250 or -250 both display
        // as -250. Essence is passed through unchanged and the saved flag is false.
        ResourceCostRow losses = new ResourceCostRow(screen, -Math.abs(entry.lostGold.intValue()), -Math.abs(entry.lostStone.intValue()), -Math.abs(entry.lostTitanite.intValue()), essence, false);
        float heroPadding;
        // Grandmaster avatars get 15 scaled units of padding on each side of the hero frame
        // instead of 5.
        if(entry.attacker.avatarRank == Rank.GRANDMASTER) {
            heroPadding = UiScale.scale(15.0F);
        } else {
            heroPadding = UiScale.scale(5.0F);
        }

        attackerRow.add(heroFrame).padLeft(heroPadding);
        attackerRow.add(nameLabel).expandX().left().padLeft(heroPadding).padRight(UiScale.scale(5.0F));
        attackerRow.add(losses).width(YouWereAttackedScreen.PANEL_HEIGHT).padRight(UiScale.scale(5.0F));
        bodyContent.add(attackerRow).expandX().fillX().padTop(UiScale.scale(3.0F)).padBottom(UiScale.scale(5.0F)).padLeft(UiScale.scale(5.0F));
        // The saved section is added only when the saved amount is above zero; zero or a negative
        // amount leaves the card with just the attacker row.
        if(entry.saved.amount > 0L) {
            Table savedSection = new Table();
            Image divider = new Image(screen.skin.getDrawable("BaseScreen/gifting/whitesquare"));
            divider.setColor(resultColor);
            Image confirmIcon = new Image(screen.skin.getDrawable("BaseScreen/region_base_new/icon_confirm"), Scaling.fit);
            TextStyle savedStyle = new TextStyle(screen.app.getFonts().getFont("BD_Hero_Combined", 12), screen.skin.getColor("dark_brown"), TextEffect.NORMAL);
            StyledLabel savedLabel = new StyledLabel(LocalizedText.formatText("SAVED_BY_PLAYER", new Object[]{entry.saved.playerName}), savedStyle);
            // Saved amounts are passed with their stored sign, with 0 for the fourth resource and
            // the saved flag set.
            ResourceCostRow savedAmounts = new ResourceCostRow(screen, entry.savedGold, entry.savedStone, entry.savedTitanite, 0, true);
            Table savedContent = new Table();
            savedContent.add(confirmIcon).size(savedLabel.getPrefHeight());
            savedContent.add(savedLabel).expandX().left();
            savedContent.row();
            savedContent.add(savedAmounts).padTop(UiScale.scale(3.0F)).colspan(2).expandX().fillX();
            // The divider is a 2-unit line in the outcome tint, inset 5 units on each side.
            savedSection.add(divider).expandX().fillX().height(UiScale.scale(2.0F)).padLeft(UiScale.scale(5.0F)).padRight(UiScale.scale(5.0F));
            savedSection.row();
            savedSection.add(savedContent).width(YouWereAttackedScreen.PANEL_HEIGHT).expandX().right().padRight(UiScale.scale(5.0F)).padTop(UiScale.scale(3.0F));
            // Starting a new row first puts the saved section under the attacker row rather than
            // beside it.
            bodyContent.row();
            bodyContent.add(savedSection).expandX().fillX().padBottom(UiScale.scale(8.0F));
        }

        body.add(bodyBackground);
        body.add(bodySides);
        body.add(bodyContent);
        // The header goes on the first row and the body on the second, both stretched to the full
        // card width.
        this.add(header).expandX().fillX();
        this.row();
        this.add(body).expandX().fillX();
    }
}
