/*
 * Shows a tie result: a localized TIE heading over the attacker's and the opponent's army icons
 * side by side. A quest reward row is added only when the reward is positive and quests are
 * enabled. Everything sits in a Stack over a black square drawn at 60% opacity, and that stack
 * expands to fill this table.
 */
package com.prirevik.titanempires2.battlesummary;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.titanempires2.GameApp;
import com.prirevik.titanempires2.save.ResourceType2;
import com.prirevik.titanempires2.save.BattleLayout;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.UiSkin;
import com.prirevik.titanempires2.kingdomui.ArmyIcon;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.UiScale;

public class TieResultPanel extends Table {
    /**
     * Static, so the value is computed once when the class loads, using the UI scale in effect at
     * that moment.
     */
    private static final float ICON_SIZE = UiScale.scale(60.0f);

    public TieResultPanel(BattleLayout layout, UiSkin skin) {
        super(skin);

        GameApp app = (GameApp) Gdx.app.getApplicationListener();

        Stack outerStack = new Stack();
        Image background = new Image(skin.getDrawable("BaseScreen/gifting/whitesquare"));
        background.setColor(0.0f, 0.0f, 0.0f, 0.6f);

        TextStyle textStyle = new TextStyle(app.getFonts().getFont("SoupOfJustice", 32), skin.getColor("yellow"), TextEffect.SHADOW);
        StyledLabel winLabel = new StyledLabel(LocalizedText.genericText("TIE"), textStyle);

        ArmyIcon yourImage = new ArmyIcon(skin, layout.attacker.combatant);
        ArmyIcon enemyImage = new ArmyIcon(skin, layout.opponent.combatant);

        Table rootTable = new Table();
        // The heading spans both icon columns of the row below so that it stays centred over the
        // pair.
        rootTable.add(winLabel).colspan(2).expandX().padBottom(UiScale.scale(10.0f));
        rootTable.row();
        // Each icon expands to fill half of the row and hugs the middle, the left one aligned
        // right and the right one aligned left, which leaves a 20-unit scaled gap between them.
        rootTable.add(yourImage).size(ICON_SIZE).expandX().right().padRight(UiScale.scale(10.0f));
        rootTable.add(enemyImage).size(ICON_SIZE).expandX().left().padLeft(UiScale.scale(10.0f));

        // A reward of zero or less hides the row even when quests are enabled; calling intValue
        // means questReward must not be null here.
        if (layout.questReward.intValue() > 0 && layout.questsEnabled) {
            TextStyle textStyle2 = new TextStyle(app.getFonts().getFont("BD_Hero_Combined", 18), skin.getColor("white"), TextEffect.SHADOW);
            StyledLabel questLabel = new StyledLabel(LocalizedText.formatText("PLUS_QUESTS", new Object[]{layout.questReward}), textStyle2);
            Image questImage = new Image(skin.getDrawable(UiScale.iconName(ResourceType2.QUESTS)), Scaling.fit);

            Table quests = new Table();
            // The icon square is 1.25 times the label's preferred height, so a 20-pixel line gives
            // a 25-pixel icon.
            quests.add(questImage).size(questLabel.getPrefHeight() * 1.25f);
            quests.add(questLabel).padLeft(UiScale.scale(3.0f));

            rootTable.row();
            rootTable.add(quests).colspan(2).expandX().padTop(UiScale.scale(10.0f));
        }

        // A Stack draws its children in the order they are added, so the background goes first and
        // sits behind the content.
        outerStack.add(background);        
        outerStack.add(rootTable);
        this.add(outerStack).expand().fill();
    }
}
