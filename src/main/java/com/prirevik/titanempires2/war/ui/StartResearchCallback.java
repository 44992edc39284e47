/*
 * Result listener for the RESEARCH request sent when starting a research. It only runs the onDone
 * hook, whether or not the request succeeded. The handler is stored but not used here.
 */
package com.prirevik.titanempires2.war.ui;

import com.prirevik.titanempires2.game.ResultListener;

class StartResearchCallback implements ResultListener {
	final ResearchActionHandler handler;
	final Runnable onDone;

	StartResearchCallback(ResearchActionHandler handler, Runnable onDone) {
		super();
		this.handler = handler;
		this.onDone = onDone;
	}

	@Override
	public void onResult(boolean success) {
		if(this.onDone != null) {
			this.onDone.run();
		}

	}
}
