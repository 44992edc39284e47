/*
 * Opens a WarSummaryWidget for the row changed in a RoundListPanel. It builds the widget from that
 * panel's per-opponent point total and entry list.
 */
package com.prirevik.titanempires2.battlesummary;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.titanempires2.save.Tile;
import com.prirevik.titanempires2.war.ui.WarSummaryWidget;

import java.util.List;

class RoundRowListener extends ChangeListener {
    final RoundListPanel roundList;

    RoundRowListener(RoundListPanel parent) {
        this.roundList = parent;
    }

    @Override // com.badlogic.gdx.scenes.scene2d.utils.ChangeListener
    public void changed(ChangeEvent event, Actor actor) {
        // The actor is cast to WarEntryRow, and its key is the opponent id used in both of the
        // panel's maps.
        long clickedId = ((WarEntryRow) actor).getEntryKey();
        List<Tile> entries = this.roundList.entriesByRound.get(Long.valueOf(clickedId));
        // The first entry supplies the opponent, the attacker and the round multiplier, so the
        // list must not be empty. The panel's buttonsEnabled flag is passed as the read-only
        // setting.
        new WarSummaryWidget().setScore(this.roundList.pointsByRound.get(Long.valueOf(clickedId)).intValue()).setOpponentInfo(entries.get(0).opponent).setPlayerInfo(entries.get(0).attacker).setEntries(entries).setRound(entries.get(0).zoneRewardPointsMultiplier).setReadOnly(this.roundList.buttonsEnabled).show();
    }
}
