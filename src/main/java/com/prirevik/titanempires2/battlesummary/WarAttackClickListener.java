/*
 * Opens the war attack window for a card's target when the card's overlay button fires a change
 * event. Each press builds a new WarTargetPresenter around the target and a new ScreenLauncher,
 * then opens the window with the card's owner info.
 */
package com.prirevik.titanempires2.battlesummary;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.titanempires2.GameApp;
import com.prirevik.titanempires2.ui.WarTarget;
import com.prirevik.titanempires2.ui.WarTargetPresenter;
import com.prirevik.titanempires2.kingdomui.ScreenLauncher;
import com.prirevik.titanempires2.kingdomui.WindowType;

class WarAttackClickListener extends ChangeListener {
    final WarTargetCard card;
    final WarTarget target;
    final GameApp app;

    WarAttackClickListener(WarTargetCard card, WarTarget target, GameApp app) {
        this.card = card;
        this.target = target;
        this.app = app;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        WarTargetPresenter warPresenter = new WarTargetPresenter(target);
        ScreenLauncher launcher = new ScreenLauncher(card.game, warPresenter);
        // The current screen is read at click time, so the window opens over whichever screen is
        // showing at that moment.
        launcher.open(app.getScreenManager().getCurrentScreen(), card.base.userInfo, WindowType.WAR_ATTACK_WINDOW, target, 0.0f);
    }
    
}
