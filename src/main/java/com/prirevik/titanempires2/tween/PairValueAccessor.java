/*
 * Animates either number of a ValuePair on its own for the tween engine, always with a single
 * slot. No type moves both numbers at once.
 */
package com.prirevik.titanempires2.tween;

import aurelienribon.tweenengine.TweenAccessor;
import com.prirevik.titanempires2.effects.ValuePair;

public class PairValueAccessor implements TweenAccessor<ValuePair> {
	/**
	 * VALUE1 is 0, so the types here start at zero rather than one.
	 */
	public static final int VALUE1 = 0;
	public static final int VALUE2 = 1;

	@Override
	public int getValues(ValuePair target, int tweenType, float[] returnValues) {
		// The initial 0 is always overwritten by one of the cases.
		int returnVal = 0;

		switch (tweenType) {
		case VALUE1:
			returnValues[0] = target.getFirst();
			returnVal = 1;
			break;
		case VALUE2:
			returnValues[0] = target.getSecond();
			returnVal = 1;
			break;
		default:
			returnVal = -1;
			assert (false);
			break;
		}

		return returnVal;
	}

	@Override
	public void setValues(ValuePair target, int tweenType, float[] newValues) {

		switch (tweenType) {
		case VALUE1:
			target.setFirst(newValues[0]);
			break;
		case VALUE2:
			target.setSecond(newValues[0]);
			break;
		default:
			assert (false);
			break;
		}

	}

}
