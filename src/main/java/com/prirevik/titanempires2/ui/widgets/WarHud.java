/*
 * Resource strip showing an icon and an amount for each type in SHOWN. The labels are filled once
 * at construction and again on each PlayerUpdatedEvent received through onEvent. Amounts only
 * change after construction if this table is registered for those events. refresh reads them
 * straight from the running GameApp's player state.
 */
package com.prirevik.titanempires2.ui.widgets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.titanempires2.GameApp;
import com.prirevik.titanempires2.game.events.GameEventListener;
import com.prirevik.titanempires2.game.events.PlayerUpdatedEvent;
import com.prirevik.titanempires2.save.ResourceType2;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.UiSkin;

/** The war screen's resource strip: the player's gold, stone and titanite, updated as they change. */
public class WarHud extends Table implements GameEventListener<PlayerUpdatedEvent> {
    /**
     * This order sets the left-to-right order on screen, and amounts uses the same indexes.
     */
    private static final ResourceType2[] SHOWN = {ResourceType2.GOLD, ResourceType2.STONE, ResourceType2.TITANITE};

    private final StyledLabel[] amounts = new StyledLabel[SHOWN.length];

    public WarHud(UiSkin skin) {
        TextStyle style = new TextStyle("BD_Hero_Combined", 14, skin.getColor("white"), TextEffect.SHADOW);
        for (int i = 0; i < SHOWN.length; i++) {
            add(new Image(skin.getDrawable(UiScale.iconName(SHOWN[i])), Scaling.fit)).size(UiScale.scale(20));
            // Placeholder text that stays "0" if refresh finds no running GameApp.
            amounts[i] = new StyledLabel("0", style);
            add(amounts[i]).padLeft(UiScale.scale(3)).padRight(UiScale.scale(10));
        }
        refresh();
    }

    @Override
    public void onEvent(PlayerUpdatedEvent event) {
        refresh();
    }

    private void refresh() {
        // Guarded so the widget can be built when Gdx.app is null or its listener is not a
        // GameApp; in that case refresh does nothing.
        GameApp app = Gdx.app != null && Gdx.app.getApplicationListener() instanceof GameApp ? (GameApp) Gdx.app.getApplicationListener() : null;
        if (app == null) {
            return;
        }
        for (int i = 0; i < SHOWN.length; i++) {
            // Each label gets the amount for the SHOWN entry at the same index, formatted by
            // UiScale.formatNumber.
            amounts[i].setText(UiScale.formatNumber(app.getPlayerState().getResource(SHOWN[i])));
        }
    }
}
