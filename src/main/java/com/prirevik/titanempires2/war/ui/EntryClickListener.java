/*
 * Reacts to a change on a war summary row by marking the row as loading, rebinding the summary
 * list and then pushing a combat replay screen.
 */
package com.prirevik.titanempires2.war.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.titanempires2.battle.ReplayCombatView;
import com.prirevik.titanempires2.battlesummary.WarSummaryRow;

class EntryClickListener extends ChangeListener {
	final WarSummaryAdapter adapter;
	
	EntryClickListener(WarSummaryAdapter adapter) {
		this.adapter = adapter;
	}
	
    @Override
	public void changed(ChangeEvent event, Actor actor) {
        WarSummaryRow row = (WarSummaryRow)actor;
        row.showLoading();
        this.adapter.summary.refresh();
        // The replay gets the row's getTimeRemaining value, and bindView filled that field from
        // the tile's battleId.
        this.adapter.summary.app.getScreenManager().push(new ReplayCombatView(row.getTimeRemaining(), true));
    }
}
