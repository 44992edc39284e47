/*
 * Forwards an icon selection to the dialog's showResearchDetail, which swaps the detail area to
 * the unit or hero panel for that research and town.
 */
package com.prirevik.titanempires2.war.ui;

import com.prirevik.titanempires2.save.ResearchType;
import com.prirevik.titanempires2.game.model.Town;
import com.prirevik.titanempires2.war.kingdomui.ResearchIconListener;

class ResearchSelectionHandler implements ResearchIconListener {
	final ResearchDialog dialog;

	ResearchSelectionHandler(ResearchDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void onResearchSelected(ResearchType type, Town base) {
		this.dialog.showResearchDetail(type, base);
	}
}
