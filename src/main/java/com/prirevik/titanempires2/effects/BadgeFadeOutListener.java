package com.prirevik.titanempires2.effects;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Removes the faded badge actor from the layer when its tween completes.
 */
class BadgeFadeOutListener implements b.a.m {

	final CapturePointBadge owner;
	final Actor badgeActor;

	BadgeFadeOutListener(CapturePointBadge owner, Actor badgeActor) {
		this.owner = owner;
		this.badgeActor = badgeActor;
	}

	@Override
	public void a(int type, b.a.a_2<?> source) {
		owner.actorLayer.removeActor(badgeActor);
	}

}
