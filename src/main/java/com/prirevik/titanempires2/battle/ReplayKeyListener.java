/*
 * Tween callback that refreshes the handler when a tween reports event type 256 or 8, and only
 * while the handler is active and has a skin.
 */
package com.prirevik.titanempires2.battle;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class ReplayKeyListener implements TweenCallback
{
	final ActorHandler handler;

	ReplayKeyListener(ActorHandler handler)
	{
		this.handler = handler;
	}

	@Override
	public void onEvent(int type, BaseTween<?> source)
	{
		if (type != 256 && type != 8) { return; }
		if (!this.handler.isActive()) { return; }
		if (this.handler.skin == null) { return; }
		this.handler.refresh();
	}

}
