/*
 * Change listener on a summary row: it marks the row seen, then replaces the current screen with a
 * ReplayCombatView of that row's battle.
 */
package com.prirevik.titanempires2.battlesummary;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.titanempires2.GameApp;
import com.prirevik.titanempires2.battle.ReplayCombatView;

class BaseRowClickListener extends ChangeListener {
    final BaseListAdapter adapter;

    BaseRowClickListener(BaseListAdapter a) {
        adapter = a;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // The cast requires the listened actor to be a WarSummaryRow, as BaseListAdapter sets up.
        WarSummaryRow row = (WarSummaryRow) actor;
        row.markSeen();
        ((GameApp) Gdx.app.getApplicationListener()).getScreenManager().setScreen(new ReplayCombatView(row.getBattle(), true));
    }
}
