/*
 * Builds the defeat summary panel: a 60%-opaque black square stacked under a table of centred
 * rows. From top to bottom, the rows are the defeat heading, the two army icons side by side, the
 * war record caption, a wins-hyphen-losses line and a plus-one-loss note. A final quest reward
 * line appears only when quests are enabled and the reward is positive. All values are read from
 * the BattleLayout once, in the constructor, and turned into label text, so later changes to it do
 * not reach the dialog. The outer table expands and fills its cell with the stack.
 */
package com.prirevik.titanempires2.battlesummary;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.titanempires2.GameApp;
import com.prirevik.titanempires2.save.BattleLayout;
import com.prirevik.titanempires2.save.ResourceType2;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.UiSkin;
import com.prirevik.titanempires2.kingdomui.ArmyIcon;

/**
 * Dialog with the defeat result
 * and war record
 */
public class WarResultDialog extends Table {

    /**
     * Shared by both army icons; as a static field it is scaled once, when the class is
     * initialised.
     */
    private static final float iconSize = UiScale.scale(60f);

    public WarResultDialog(BattleLayout res, UiSkin skin) {
        super(skin);
        GameApp app = (GameApp) Gdx.app.getApplicationListener();
        Stack dialogStack = new Stack();

        Image first = new Image(skin.getDrawable("BaseScreen/gifting/whitesquare"));
        // Tinting the white square to black at 0.6 alpha dims whatever lies behind the dialog.
        first.setColor(0, 0, 0, .6f);
        
        TextStyle yellowStyle = new TextStyle(app.getFonts().getFont("SoupOfJustice", 32), skin.getColor("yellow"), TextEffect.SHADOW);
        StyledLabel message = new StyledLabel(LocalizedText.genericText("DEFEAT"), yellowStyle);

        TextStyle whiteStyle = new TextStyle(app.getFonts().getFont("BD_Hero_Combined", 18), skin.getColor("white"), TextEffect.SHADOW);
        TextStyle pinkStyle = new TextStyle(app.getFonts().getFont("BD_Hero_Combined", 18), skin.getColor("pink"), TextEffect.SHADOW);
        
        StyledLabel record = new StyledLabel(LocalizedText.genericText("WAR_RECORD"), whiteStyle);
        
        Table winRecord = new Table();
        // Both counts are narrowed to int before formatting; wins use the white style and losses
        // the pink one.
        StyledLabel wins = new StyledLabel(UiScale.formatNumber(res.wins.intValue()), whiteStyle);
        StyledLabel losses = new StyledLabel(UiScale.formatNumber(res.losses.intValue()), pinkStyle);


        //hyphen separator between them
        StyledLabel spacer = new StyledLabel("-", whiteStyle);

        // Both outer cells expand, with wins pushed right and losses pushed left, so the hyphen
        // stays centred with 3 scaled units on each side.
        winRecord.add(wins).expandX().right();
        winRecord.add(spacer).padLeft(UiScale.scale(3f)).padRight(UiScale.scale(3f));
        winRecord.add(losses).expandX().left();


        StyledLabel plusLoss = new StyledLabel(LocalizedText.genericText("PLUS_ONE_LOSS"), pinkStyle);

        
        ArmyIcon myShield = new ArmyIcon(skin, res.attacker.combatant);
        ArmyIcon enemyIcon = new ArmyIcon(skin, res.opponent.combatant);

        Table second = new Table();
        // colspan 2 lets single-widget rows span both icon columns of the row below.
        second.add(message)
                .colspan(2)
                .expandX()
                .padBottom(UiScale.scale(10f));
        
        second.row();
        
        // Each icon cell expands equally, the left one aligned right and the right one aligned
        // left, so the shields meet at the centre with a 20-unit gap.
        second.add(myShield)
                .size(iconSize)
                .expandX()
                .right()
                .padRight(UiScale.scale(10f));
        second.add(enemyIcon)
                .size(iconSize)
                .expandX()
                .left()
                .padLeft(UiScale.scale(10f));
        
        second.row();
        
        second.add(record)
                .colspan(2)
                .expandX().padTop(UiScale.scale(10f));
        second.row();
        second.add(winRecord)
                .colspan(2)
                .expandX();
        second.row();
        second.add(plusLoss)
                .colspan(2)
                .expandX();
        
        // The row appears only when both conditions hold; a reward of 0 with quests enabled adds
        // nothing, and neither does a positive reward with quests disabled.
        if (res.questReward.intValue() > 0 && res.questsEnabled) {
            TextStyle pointsStyle = new TextStyle(app.getFonts().getFont("BD_Hero_Combined", 18), skin.getColor("white"), TextEffect.SHADOW);
            // Unlike the record counts, questReward is handed to formatText as it is, not
            // formatted through UiScale.
            StyledLabel points = new StyledLabel(LocalizedText.formatText("PLUS_QUESTS", res.questReward), pointsStyle);

            Image pointsImg = new Image(skin.getDrawable(UiScale.iconName(ResourceType2.QUESTS)), Scaling.fit);

            Table pointsTable = new Table();
            // The quest icon is sized from the label's height, so it follows the font; a label 20
            // units tall gives a 25-unit icon.
            pointsTable.add(pointsImg).size(points.getPrefHeight() * 1.25f);
            pointsTable.add(points).padLeft(UiScale.scale(3f));
            second.row();
            second.add(pointsTable)
                    .colspan(2)
                    .expandX()
                    .padTop(UiScale.scale(10f));
        }

        // The dimming square is added first, so the content table draws over it.
        dialogStack.add(first);
        dialogStack.add(second);

        this.add(dialogStack)
                .expand()
                .fill();
    }


}
