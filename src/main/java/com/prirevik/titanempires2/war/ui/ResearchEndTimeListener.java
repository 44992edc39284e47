/*
 * Listens while ResearchDialog is open and reacts only to RESEARCH_END_TIME changes. When a
 * research other than NONE is in progress, it rebuilds the dialog's icon list for the stored town
 * and shows that research's detail. Other properties, and a null or NONE research, are ignored.
 */
package com.prirevik.titanempires2.war.ui;

import com.prirevik.titanempires2.save.ResearchType;
import com.prirevik.titanempires2.game.events.GameEventListener;
import com.prirevik.titanempires2.game.events.PropertyChangedEvent;
import com.prirevik.titanempires2.game.model.Town;
import com.prirevik.titanempires2.game.model.PlayerProperty;

class ResearchEndTimeListener implements GameEventListener<PropertyChangedEvent> {
	final ResearchDialog dialog;
	final Town player;

	ResearchEndTimeListener(ResearchDialog dialog, Town player) {
		super();
		this.dialog = dialog;
		this.player = player;
	}

	@Override
	public void onEvent(PropertyChangedEvent event) {
		if(event.getProperty() == PlayerProperty.RESEARCH_END_TIME) {
			ResearchType current = this.dialog.app.getPlayerState().getResearching();
			if(current != null && current != ResearchType.NONE) {
				this.dialog.rebuildList(this.player);
				this.dialog.showResearchDetail(current, this.player);
			}

		}
	}
}
