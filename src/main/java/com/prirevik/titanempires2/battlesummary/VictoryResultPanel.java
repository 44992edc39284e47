/*
 * Builds the victory view as one column: a VICTORY heading, the attacker's army icon, the war
 * record shown as wins, a dash and losses, a plus-one-win line, and the quest reward when quests
 * are enabled. The column sits in a Stack over a black square at 60% opacity and two starbursts.
 * The starbursts rotate without end in opposite directions on the passed TweenManager, which has
 * to keep being updated for them to move.
 */
package com.prirevik.titanempires2.battlesummary;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Linear;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.titanempires2.GameApp;
import com.prirevik.titanempires2.save.ResourceType2;
import com.prirevik.titanempires2.save.BattleLayout;
import com.prirevik.titanempires2.tween.ActorAccessor;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.UiSkin;
import com.prirevik.titanempires2.kingdomui.ArmyIcon;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.UiScale;

public class VictoryResultPanel extends Table {
    public VictoryResultPanel(BattleLayout layout, UiSkin skin, TweenManager action) {
        super(skin);

        GameApp app = (GameApp) Gdx.app.getApplicationListener();

        Stack outerStack = new Stack();
        Image background = new Image(skin.getDrawable("BaseScreen/gifting/whitesquare"));
        background.setColor(0.0f, 0.0f, 0.0f, 0.6f);

        TextStyle textStyle = new TextStyle(app.getFonts().getFont("SoupOfJustice", 32), skin.getColor("yellow"), TextEffect.SHADOW);
        StyledLabel winLabel = new StyledLabel(LocalizedText.genericText("VICTORY"), textStyle);

        ArmyIcon yourImage = new ArmyIcon(skin, layout.attacker.combatant);

        TextStyle textStyle2 = new TextStyle(app.getFonts().getFont("BD_Hero_Combined", 18), skin.getColor("white"), TextEffect.SHADOW);
        TextStyle textStyle3 = new TextStyle(app.getFonts().getFont("BD_Hero_Combined", 18), skin.getColor("yellow"), TextEffect.SHADOW);

        StyledLabel recordLabel = new StyledLabel(LocalizedText.genericText("WAR_RECORD"), textStyle2);
        Table wlTable = new Table();
        // Wins use the yellow style and losses the white one, so a record such as 12 - 3
        // highlights the win count; the outer cells expand toward the dash and keep it centred.
        StyledLabel winsLabel = new StyledLabel(UiScale.formatNumber(layout.wins.intValue()), textStyle3);
        StyledLabel lossesLabel = new StyledLabel(UiScale.formatNumber(layout.losses.intValue()), textStyle2);
        StyledLabel dashLabel = new StyledLabel("-", textStyle2);
        wlTable.add(winsLabel).expandX().right();
        wlTable.add(dashLabel).padLeft(UiScale.scale(3.0f)).padRight(UiScale.scale(3.0f));
        wlTable.add(lossesLabel).expandX().left();
        StyledLabel plusOne = new StyledLabel(LocalizedText.genericText("PLUS_ONE_WIN"), textStyle3);

        TextStyle textStyle4 = new TextStyle(app.getFonts().getFont("BD_Hero_Combined", 18), skin.getColor("white"), TextEffect.SHADOW);
        StyledLabel questLabel = new StyledLabel(LocalizedText.formatText("PLUS_QUESTS", new Object[]{layout.questReward}), textStyle4);
        Image questImage = new Image(skin.getDrawable(UiScale.iconName(ResourceType2.QUESTS)), Scaling.fit);

        Table quests = new Table();
        quests.add(questImage).size(questLabel.getPrefHeight() * 1.25f);
        quests.add(questLabel).padLeft(UiScale.scale(3.0f));

        Table table = new Table();
        table.add(winLabel).expandX();
        table.row();
        table.add(yourImage).size(UiScale.scale(60.0f)).pad(UiScale.scale(10.0f));
        table.row();
        table.add(recordLabel).expandX().padTop(UiScale.scale(10.0f));
        table.row();
        table.add(wlTable).expandX();
        table.row();
        table.add(plusOne).expandX();
        table.row();
        // Only questsEnabled is checked here, not the amount, so a zero reward still shows, unlike
        // in the tie panel.
        if (layout.questsEnabled) {
            table.add(quests).expandX().padTop(UiScale.scale(10.0f));
        }        

        // The order of adds sets the drawing order: background, large yellow starburst, small
        // white starburst, then the content on top.
        outerStack.add(background);
        Color bigStarBurstColor = new Color(skin.getColor("yellow"));
        bigStarBurstColor.a = 0.3f;
        // The large starburst is 175 units wide at 30% alpha and takes 30 time units per turn; its
        // direction of -1 turns it the opposite way to the small one.
        addStarburst(skin, UiScale.scale(175.0f), bigStarBurstColor, outerStack, action, 30, -1);
        Color smallStarBurstColor = new Color(skin.getColor("white"));
        smallStarBurstColor.a = 0.7f;
        addStarburst(skin, UiScale.scale(100.0f), smallStarBurstColor, outerStack, action, 20, 1);
        outerStack.add(table);
        this.add(outerStack).expand().fill();
    }

    /** Adds a starburst image that keeps turning a full circle in the given direction. */
    private void addStarburst(UiSkin skin, float size, Color color, Stack outerStack, TweenManager action, int speed, int direction) {
        Image glow = new Image(skin.getDrawable("BaseScreen/heroes/white_starburst"));
        glow.setScaling(Scaling.fit);
        glow.setColor(color);
        Table glowTable = new Table();
        // Padding of 70 at the bottom raises the image centre 35 units above the table centre,
        // which matches the 35-unit lift of the rotation origin set below.
        glowTable.add(glow).size(size).expand().padBottom(UiScale.scale(70.0f));
        // A Table does not transform its children by default, so without this line the rotation
        // tween would have no visible effect.
        glowTable.setTransform(true);
        // The origin is in the table's local coordinates and uses integer division, so a width of
        // 1281 gives 640; the spin centres on the image only when the table covers the whole
        // screen.
        glowTable.setOrigin(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2 + UiScale.scale(35.0f));
        Tween glowAction = Tween.to(glowTable, ActorAccessor.ROTATION, speed);
        // targetRelative adds direction times 360 degrees to the starting rotation, so each cycle
        // is one full turn; direction 1 starting from 0 ends at 360.
        glowAction = glowAction.targetRelative((float) (direction * 360));
        glowAction = glowAction.ease(Linear.INOUT);
        // With a count of -1 the tween repeats forever with no delay; each cycle restarts from the
        // starting angle, which looks the same as a full turn, so the spin shows no jump.
        glowAction.repeat(-1, 0.0f).start(action);
        outerStack.add(glowTable);        
    }
}
