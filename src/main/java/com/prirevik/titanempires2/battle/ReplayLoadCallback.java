/*
 * Receives the battle logs reply, stores it on the replay screen, passes the screen update to the
 * render thread, then detaches itself from the request so it handles a single reply.
 */
package com.prirevik.titanempires2.battle;

import com.badlogic.gdx.Gdx;
import com.prirevik.network.client.Connection;
import com.prirevik.network.client.MessageListener;
import com.prirevik.titanempires2.save.RequestWarBattleLogs;
import com.prirevik.titanempires2.save.WarBattleLogs;

class ReplayLoadCallback implements MessageListener<WarBattleLogs>
{
	final WarReplayScreen screen;
	final RequestWarBattleLogs request;

	ReplayLoadCallback(WarReplayScreen screen, RequestWarBattleLogs request)
	{
		this.screen = screen;
		this.request = request;
	}

	@Override
	public void onMessage(Connection client, WarBattleLogs traceBattle)
	{
		// Set before the runnable is posted; the screen's loading flag stays true until the
		// runnable runs, so render sends no other request in between.
		screen.replay = traceBattle;
		Gdx.app.postRunnable(new ReplayLoadRunnable(this));
		request.removeListener(traceBattle.getClass());
	}
}
