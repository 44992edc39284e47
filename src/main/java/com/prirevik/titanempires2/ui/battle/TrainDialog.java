/*
 * Builds a read-only barracks window from the player state in the constructor alone. It shows a
 * title with the building's type name and level, the housing used over capacity, one name/level
 * row per entry of the player's unit level map, and an OK button that closes the window. Nothing
 * refreshes later, so every value shown is the one read at construction.
 */
package com.prirevik.titanempires2.ui.battle;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.titanempires2.game.entities.Building;
import com.prirevik.titanempires2.game.logic.ArmyLogic;
import com.prirevik.titanempires2.game.model.GameContext;
import com.prirevik.titanempires2.kingdomui.LabelButton;
import com.prirevik.titanempires2.save.UnitType2;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.war.ui.ScreenWindow;

import java.util.Map;

/**
 * The barracks' window: its level, the army's housing in use against the housing there is, and
 * the troop types the player has with their levels.
 */
public class TrainDialog extends ScreenWindow {
    public TrainDialog(Building barracks) {
        // The skin comes from a static helper because nothing of this instance can be used until
        // the super constructor has returned.
        super(appSkinOf());
        GameContext player = app.getPlayerState();
        TextStyle title = new TextStyle("BD_Hero_Combined", 20, Color.WHITE, TextEffect.SHADOW);
        TextStyle text = new TextStyle("BD_Hero_Combined", 14, Color.WHITE, TextEffect.SHADOW);
        Table panel = new Table();
        panel.setBackground(skin.getDrawable("BaseScreen/buttons/button_brown"));
        panel.pad(UiScale.scale(12f));
        panel.add(new StyledLabel(LocalizedText.buildingName(barracks.getType()) + " " + barracks.getLevel(), title)).colspan(2).row();
        // Reads as "used / capacity", e.g. "20 / 35". The capacity is worked out by ArmyLogic from
        // the whole player state; the barracks passed in is not used for it.
        panel.add(new StyledLabel(player.getArmy().getHousingUsed() + " / " + ArmyLogic.getHousingCapacity(player), text)).colspan(2).row();
        // Rows follow the map's iteration order, and an empty map leaves only the title, housing
        // and button. The colspan(2) on the other rows makes them span both the name and level
        // columns built here.
        for (Map.Entry<UnitType2, Integer> unit : player.unitLevels.entrySet()) {
            panel.add(new StyledLabel(LocalizedText.unitName(unit.getKey()), text)).left().padRight(UiScale.scale(12f));
            panel.add(new StyledLabel(String.valueOf(unit.getValue()), text)).right().row();
        }
        LabelButton close = new LabelButton(skin.getDrawable("BaseScreen/buttons/button_orange"), LocalizedText.genericText("OK"), text);
        close.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                close();
            }
        });
        panel.add(close).colspan(2).padTop(UiScale.scale(8f));
        add(panel);
    }

    /**
     * Casts the running application listener to GameApp, so a different listener type throws
     * ClassCastException here.
     */
    private static com.prirevik.titanempires2.ui.UiSkin appSkinOf() {
        return ((com.prirevik.titanempires2.GameApp) com.badlogic.gdx.Gdx.app.getApplicationListener()).getSkin();
    }
}
