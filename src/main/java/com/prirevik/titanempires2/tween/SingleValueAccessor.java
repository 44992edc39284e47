/*
 * Drives a TimedEffect's time value for the tween engine as a single slot, read with getTime and
 * written with setTime.
 */
package com.prirevik.titanempires2.tween;

import aurelienribon.tweenengine.TweenAccessor;
import com.prirevik.titanempires2.effects.TimedEffect;

public class SingleValueAccessor implements TweenAccessor<TimedEffect> {
	public static final int TIME = 1;

	@Override
	public int getValues(TimedEffect target, int tweenType, float[] returnValues) {
		int returnVal;

		switch (tweenType) {
		case TIME:
			returnValues[0] = target.getTime();
			returnVal = 1;
			break;
		// TIME is the only type; any other returns -1 after the assertion, if assertions are
		// enabled.
		default:
			returnVal = -1;
			assert false;
		}
		return returnVal;
	}

	@Override
	public void setValues(TimedEffect target, int tweenType, float[] newValues) {
		switch (tweenType) {
		case TIME:
			target.setTime(newValues[0]);
			break;
		default:
			assert false;
			break;
		}
	}
}
