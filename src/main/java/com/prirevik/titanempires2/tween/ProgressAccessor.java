/*
 * Animates a TileEdgeActor through a single value for the tween engine, read by getEdgeOffset and
 * written by setOffset.
 */
package com.prirevik.titanempires2.tween;

import aurelienribon.tweenengine.TweenAccessor;
import com.prirevik.titanempires2.effects.TileEdgeActor;

public class ProgressAccessor implements TweenAccessor<TileEdgeActor> {
	/**
	 * PROGRESS is 0 and is the only type; any other value returns -1 or, with assertions enabled,
	 * fails.
	 */
	public static final int PROGRESS = 0;

	@Override
	public int getValues(TileEdgeActor target, int tweenType, float[] returnValues) {
		int returnVal;

		switch (tweenType) {
		case PROGRESS:
			returnValues[0] = target.getEdgeOffset();
			returnVal = 1;
			break;
		default:
			assert false;
			returnVal = -1;
		}
		return returnVal;
	}

	@Override
	public void setValues(TileEdgeActor target, int tweenType, float[] newValues) {
		switch (tweenType) {
		case PROGRESS:
			target.setOffset(newValues[0]);
			break;
		default:
			assert false;
			break;
		}
	}
}
