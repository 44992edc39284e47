/*
 * Carries out the research actions requested by the unit and hero panels that ResearchDialog
 * builds with this handler. Starting and finishing a research send requests and hand onDone to
 * StartResearchCallback or FinishResearchCallback, which run it when the result arrives. The other
 * actions work synchronously and run onDone themselves. In every branch onDone may be null.
 */
package com.prirevik.titanempires2.war.ui;

import com.prirevik.common.util.collections.Iterators;
import com.prirevik.titanempires2.data.save.ActionParam;
import com.prirevik.titanempires2.save.ActionType;
import com.prirevik.titanempires2.save.BuildingType;
import com.prirevik.titanempires2.save.ResearchType;
import com.prirevik.titanempires2.game.ActionRequests;
import com.prirevik.titanempires2.game.model.Building;
import com.prirevik.titanempires2.game.model.GameContext;
import com.prirevik.titanempires2.game.model.Town;
import com.prirevik.titanempires2.war.kingdomui.ResearchIcon;
import com.prirevik.titanempires2.war.kingdomui.SelectableIcon;

import java.util.EnumMap;
import java.util.Iterator;
import java.util.Map;

class ResearchActionHandler implements ResearchActionHandler2 {
	final ResearchDialog dialog;
	final GameContext gameState;

	ResearchActionHandler(ResearchDialog dialog, GameContext gameState) {
		super();
		this.dialog = dialog;
		this.gameState = gameState;
	}

	@Override
	public void perform(ResearchAction action, ResearchType type, Town base, Runnable onDone) {
		Building researchBuilding = null;
		switch(action) {
			case START_RESEARCH:
				// Start and select-town-center both send a RESEARCH action with the research
				// type's enum name under ActionParam.TYPE. Only start waits on a result listener.
				Map startParams = new EnumMap<>(ActionParam.class);
				startParams.put(ActionParam.TYPE, type.name());
				ActionRequests.send(base, ActionType.RESEARCH, this.dialog.app.getPlayerState(), startParams, new StartResearchCallback(this, onDone));
				break;
			case FINISH_RESEARCH:
				ActionRequests.send(base, ActionType.FINISH_RESEARCH, this.dialog.app.getPlayerState(), null, new FinishResearchCallback(this, base, type, onDone));
				break;
			case SELECT_TOWN_CENTER:
				Map selectParams = new EnumMap<>(ActionParam.class);
				selectParams.put(ActionParam.TYPE, type.name());
				// No result listener is given here, so onDone runs right after sending rather than
				// after a reply.
				ActionRequests.send(base, ActionType.RESEARCH, this.dialog.app.getPlayerState(), selectParams, null);
				if(onDone != null) {
					onDone.run();
				}
				break;
			case SHOW_CURRENT_RESEARCH:
				// Every ResearchIcon whose type equals the research in progress gets checked.
				// Other icon kinds are skipped.
				Iterator<SelectableIcon> iconIterator = this.dialog.selectionManager.getButtons().iterator();

				try {
					while(iconIterator.hasNext()) {
						SelectableIcon icon = iconIterator.next();
						if(icon instanceof ResearchIcon) {
							ResearchIcon researchIcon = (ResearchIcon)icon;
							if(researchIcon.getResearchType() == this.gameState.getResearching()) {
								researchIcon.setChecked(true);
							}
						}
					}
				} finally {
					// Releasing in finally hands the iterator back even if the scan throws.
					Iterators.release(iconIterator);
				}

				if(onDone != null) {
					onDone.run();
				}
				break;
			case SHOW_UPGRADE_TOWN_CENTER:
				// The research dialog closes before the buildings are scanned and stays closed
				// even when no research building exists.
				this.dialog.close();
				Iterator structureIterator = base.getBuildings().iterator();

				try {
					// keeps the last research building found
					while(structureIterator.hasNext()) {
						Building structure = (Building)structureIterator.next();
						if(structure.getType() == BuildingType.RESEARCH) {
							researchBuilding = structure;
						}
					}
				} finally {
					Iterators.release(structureIterator);
				}

				// With no research building in the town, no dialog opens, but onDone still runs.
				if(researchBuilding != null) {
					(new ResearchBuildingDialog(researchBuilding)).open();
				}

				if(onDone != null) {
					onDone.run();
				}
		}

	}
}
