/*
 * Tween callback that removes one badge actor from its owner's actor layer once the fade-out
 * sequence reaches it.
 */
package com.prirevik.titanempires2.effects;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;
import com.badlogic.gdx.scenes.scene2d.Actor;

class BadgeFadeOutListener implements TweenCallback {

	final CapturePointBadge owner;
	final Actor badgeActor;

	BadgeFadeOutListener(CapturePointBadge owner, Actor badgeActor) {
		this.owner = owner;
		this.badgeActor = badgeActor;
	}

	@Override
	public void onEvent(int type, BaseTween<?> source) {
		// Removes the actor captured at construction, not the owner's current badge, so a badge
		// built after this one stays on screen.
		owner.actorLayer.removeActor(badgeActor);
	}

}
