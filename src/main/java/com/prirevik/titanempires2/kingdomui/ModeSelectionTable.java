/*
 * Builds the mode selection panel: a raid button that charges the player before opening the
 * crossroads screen, and a war button, placed over a background with faint border strips, with a
 * SidePanel to the right. The raid listener chain and the war listener both reach the app through
 * this table's app field, which is set when the object is created and before any click. A bonus
 * badge is added to the raid button only while bonus raid resources are active for the player.
 */
package com.prirevik.titanempires2.kingdomui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.titanempires2.GameApp;
import com.prirevik.titanempires2.save.ArenaKind;
import com.prirevik.titanempires2.game.ArenaRules;
import com.prirevik.titanempires2.game.GameConstants;
import com.prirevik.titanempires2.game.tutorial.TutorialStep2;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.UiSkin;

public class ModeSelectionTable extends Table {

    /**
     * The app is taken from the running libGDX application when the table is created; the click
     * listeners and the runnable reach it through this field.
     */
    GameApp app = (GameApp)Gdx.app.getApplicationListener();

    UiSkin skin;
    static final float BUTTON_SIZE = UiScale.scale(120.0f);

    public ModeSelectionTable(final UiSkin skin) {
        this.skin = skin;

        SidePanel header = new SidePanel(skin);

        RaidButton raidButton = new RaidButton(this);
        raidButton.setName(TutorialStep2.ATTACK_SCREEN_MULTIPLAYER_RAID_BUTTON.name());
        raidButton.addListener(new ChargeClickListener(this));

        // Add a bonus badge if bonus raids are presently enabled
        if (ArenaRules.isActive(ArenaKind.BONUS_RAID_RESOURCES, app.getPlayer())) {
            // The badge text is the bonus multiplier followed by X.
            BonusBadge badge = new BonusBadge(skin, ArenaRules.getValue(GameConstants.RAID_BONUS_MULTIPLIER) + "X");
            Table outerTable = new Table();
            // Negative padding pushes the badge past the top-right corner. A 40 by 40 badge sticks
            // out 20 above and 10 to the right.
            outerTable.add(badge).expand().top().right().padTop(badge.getPrefHeight() * -0.5f).padRight(badge.getPrefWidth() * -0.25f);

            raidButton.getOverlay().add(outerTable);
        }

        // The second argument is true only when the player's activeWarId is above zero.
        ModeButton chargeButton = new ModeButton(this, app.getPlayer().activeWarId > 0);

        chargeButton.addListener(new WarClickListener(this, chargeButton));

        // Creates the SOJ style for the "Choose Mode" label
        TextStyle titleStyle = new TextStyle(app.getFonts().getFont("SoupOfJustice", 26), skin.getColor("white"), TextEffect.SHADOW);
        StyledLabel singlePlayer = new StyledLabel(LocalizedText.genericText("CHOOSE_MODE"), titleStyle);

        Table infoTable = new Table();
        // The title spans both button columns and sits at the bottom of its expanded cell, just
        // above the buttons.
        infoTable.add(singlePlayer).colspan(2).expand().bottom();
        infoTable.row();
        // Each button is pushed 20 scaled units away from the centre line, leaving a 40-unit gap
        // between them.
        infoTable.add(raidButton).size(BUTTON_SIZE).expand().right().padRight(UiScale.scale(20.0f));
        infoTable.add(chargeButton).size(BUTTON_SIZE).expand().left().padLeft(UiScale.scale(20.0f));

        //The background overlays and bottom table are put together into a Stack so they don't interfere with each other
        Stack currentTableStack = new Stack();

        // Set the background
        Image backgroundImage = new Image(skin.getDrawable("ModeSelectionScreen/singleplayer/bg_singleplayer"), Scaling.fill);
        Table topTable = new Table();
        Image topImage = new Image(skin.getDrawable("TabScreen/singleplayer/black_border_top"));
        // The border strips are drawn at 40 percent opacity.
        topImage.getColor().a = 0.4f;
        topTable.add(topImage).expand().top().fillX().height(UiScale.scale(5.0f));
        Table rightTable = new Table();
        Image rightImage = new Image(skin.getDrawable("ModeSelectionScreen/singleplayer/black_border_right"));
        rightImage.getColor().a = 0.4f;
        rightTable.add(rightImage).expand().right().fillY().width(UiScale.scale(5.0f));

        // A Stack draws its children in the order they are added, so the buttons in infoTable end
        // up above the background and borders.
        currentTableStack.add(backgroundImage);
        currentTableStack.add(topTable);
        currentTableStack.add(rightTable);
        currentTableStack.add(infoTable);

        add(currentTableStack).expand().fill();
        // The side panel fills the full height to the right of the stacked content.
        add(header).expandY().fillY();

    }
}
