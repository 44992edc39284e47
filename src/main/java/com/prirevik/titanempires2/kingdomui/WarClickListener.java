/*
 * Handles the war button. A player whose empire id is not above zero gets a notice dialog instead.
 * Anyone else has onPressed called on the button and is then sent to a WarScreen for the player's
 * active war id.
 */
package com.prirevik.titanempires2.kingdomui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.battle.WarScreen;
import com.prirevik.titanempires2.ui.war.NoticeDialog;

/**
 * Listener for the war button
 */
class WarClickListener extends ChangeListener {
    final ModeSelectionTable modeSelection;
    final ModeButton chargeButton;
    WarClickListener(ModeSelectionTable modeSelection, ModeButton chargeButton) {
        this.modeSelection = modeSelection;
        this.chargeButton = chargeButton;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
            if (modeSelection.app.getPlayer().getEmpireId() <= 0) {
                new NoticeDialog(LocalizedText.genericText("YOU_NEED_AN_EMPIRE_TO_WAR")).show();
            } else {
                chargeButton.onPressed();
                modeSelection.app.getScreenManager().setScreen(new WarScreen(modeSelection.app.getPlayer().activeWarId, 0L));
            }
    }
}
