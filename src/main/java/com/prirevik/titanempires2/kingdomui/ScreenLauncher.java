package com.prirevik.titanempires2.kingdomui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prirevik.titanempires2.GameApp;
import com.prirevik.titanempires2.battle.GameScreen;
import com.prirevik.titanempires2.game.model.UserData;
import com.prirevik.titanempires2.save.PlayerInfo;
import com.prirevik.titanempires2.save.VisitCity;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.ui.UiSkin;
import com.prirevik.titanempires2.ui.WarTarget;
import com.prirevik.titanempires2.ui.WarTargetPresenter;
import com.prirevik.titanempires2.ui.kingdomui.InfoTooltip;

/** Opens the window a war target leads to; the presenter places it beside the target. */
public class ScreenLauncher {
    final UiSkin skin;
    final WarTargetPresenter presenter;

    public ScreenLauncher(UiSkin skin, WarTargetPresenter presenter) {
        this.skin = skin;
        this.presenter = presenter;
    }

    /**
     * WAR_ATTACK_WINDOW shows the base owner's name and level beside the target until tapped; VIEW_KINGDOM asks the
     * server for the player's city, which opens when its VisitCityResponse arrives.
     */
    public void open(GameScreen screen, PlayerInfo player, WindowType type, WarTarget target, float scrollOffset) {
        if (type == WindowType.VIEW_KINGDOM) {
            VisitCity visit = new VisitCity();
            visit.toVisitUserId = player.id;
            // Nothing opens here; target and scrollOffset go unused for this type.
            screen.app.getNetwork().send(visit);
            return;
        }
        final InfoTooltip window = new InfoTooltip(skin, target.getTargetName(), LocalizedText.formatText("LEVEL_FORMAT", player.avatarLevel));
        window.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Any click on the tooltip closes it.
                window.remove();
            }
        });
        // Packed before it is placed, so the presenter works with the window's final size.
        window.pack();
        screen.getStage().addActor(window);
        presenter.place(window, scrollOffset);
    }

    /** As open() on the current screen; the user's own row opens nothing. */
    public void launch(UserData user, PlayerInfo player, WindowType type, WarTarget target, float scrollOffset) {
        // With no user every row opens. Otherwise comparing ids keeps players from opening their
        // own row.
        if (user == null || user.getId() != player.id) {
            open(((GameApp) Gdx.app.getApplicationListener()).getScreenManager().getCurrentScreen(), player, type, target, scrollOffset);
        }
    }
}
