/*
 * Receives the result of the FINISH_RESEARCH request sent by ResearchActionHandler. On success it
 * rebuilds the research dialog's icon list for the town and shows the detail panel for the
 * finished research again. The onDone hook runs whether or not the request succeeded.
 */
package com.prirevik.titanempires2.war.ui;

import com.prirevik.titanempires2.save.ResearchType;
import com.prirevik.titanempires2.game.ResultListener;
import com.prirevik.titanempires2.game.model.Town;

class FinishResearchCallback implements ResultListener {
	final ResearchActionHandler handler;
	final Town context;
	final ResearchType research;
	final Runnable onDone;

	FinishResearchCallback(ResearchActionHandler handler, Town context, ResearchType research, Runnable onDone) {
		super();
		this.handler = handler;
		this.context = context;
		this.research = research;
		this.onDone = onDone;
	}

	@Override
	public void onResult(boolean success) {
		if(success) {
			this.handler.dialog.rebuildList(this.context);
			this.handler.dialog.showResearchDetail(this.research, this.context);
		}

		if(this.onDone != null) {
			this.onDone.run();
		}

	}
}
