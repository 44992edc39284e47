package com.prirevik.titanempires2.war.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.ui.war.NoticeDialog;

/**
 * The "Get VIP" button. VIP is bought in the store, which this client cannot reach; the player
 * is told so, and nothing is bought.
 */
class GetVipListener extends ChangeListener {
    final BattleOutcomeWindow owner;

    GetVipListener(BattleOutcomeWindow owner) {
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // Each tap opens a new notice; nothing is bought.
        new NoticeDialog(LocalizedText.genericText("STORE_NOT_AVAILABLE")).show();
    }
}
