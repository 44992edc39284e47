package com.prirevik.titanempires2.battle;

import events.core.EventCallback;
import events.core.EventSource;

/**
 * Refreshes the handler only for event types 256 and 8, and only while it is active and has a
 * skin.
 */
class ReplayKeyListener implements EventCallback
{
	final ActorHandler handler;

	ReplayKeyListener(ActorHandler handler)
	{
		this.handler = handler;
	}

	@Override
	public void onEvent(int type, EventSource<?> source)
	{
		if (type != 256 && type != 8) { return; }
		if (!this.handler.isActive()) { return; }
		if (this.handler.skin == null) { return; }
		this.handler.refresh();
	}

}
