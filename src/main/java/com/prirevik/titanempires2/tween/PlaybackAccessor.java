/*
 * Steps a StyledLabel through index positions for the tween engine. Its three types share one read
 * but differ in which setter receives the value.
 */
package com.prirevik.titanempires2.tween;

import aurelienribon.tweenengine.TweenAccessor;
import com.prirevik.titanempires2.ui.StyledLabel;

public class PlaybackAccessor implements TweenAccessor<StyledLabel> {
	public static final int START_INDEX = 1;
	public static final int END_INDEX = 2;
	public static final int DELETION_INDEX = 3;

	@Override
	public int getValues(StyledLabel target, int tweenType, float[] returnValues) {
		int numValues;

		switch (tweenType) {
		case START_INDEX:
		case END_INDEX:
		case DELETION_INDEX:
			// All three types start from the same getIndex value, whichever setter they later
			// drive.
			returnValues[0] = target.getIndex();
			numValues = 1;
			break;
		default:
			numValues = -1;
			assert false;
		}

		return numValues;
	}

	@Override
	public void setValues(StyledLabel target, int tweenType, float[] newValues) {
		switch (tweenType) {
		case START_INDEX:
			// The interpolated float is cast to int, which truncates, so 3.9 becomes 3.
			target.setStartIndex((int) newValues[0], false, 0);
			break;
		case END_INDEX:
			target.setEndIndex((int) newValues[0], false, 0);
			break;
		case DELETION_INDEX:
			target.setIndex((int) newValues[0], false, 0, true);
			break;
		default:
			assert (false);
			break;
		}
	}
}
