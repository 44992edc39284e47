/*
 * Scrolls a ScrollPane horizontally, vertically or both for the tween engine, using its scroll
 * getters and setters with x before y in the slots.
 */
package com.prirevik.titanempires2.tween;

import aurelienribon.tweenengine.TweenAccessor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

public class ScrollPaneAccessor implements TweenAccessor<ScrollPane> {
	public static final int X = 1;
	public static final int Y = 1 << 1;
	/**
	 * The types are bit flags: X is 1 and Y is 2, so XY works out to 3 and means both axes.
	 */
	public static final int XY = X | Y;

	@Override
	public int getValues(ScrollPane target, int tweenType, float[] returnValues) {
		int numValues;
		switch (tweenType) {
		case X:
			returnValues[0] = target.getScrollX();
			numValues = 1;
			break;
		case Y:
			returnValues[0] = target.getScrollY();
			numValues = 1;
			break;
		case XY:
			returnValues[0] = target.getScrollX();
			returnValues[1] = target.getScrollY();
			numValues = 2;
			break;
		// Unknown types return -1, and setValues leaves the pane's scroll unchanged for them.
		default:
			numValues = -1;
			assert (false);
			break;
		}
		return numValues;
	}

	@Override
	public void setValues(ScrollPane target, int tweenType, float[] newValues) {
		switch (tweenType) {
		case X:
			target.setScrollX(newValues[0]);
			break;
		case Y:
			target.setScrollY(newValues[0]);
			break;
		case XY:
			target.setScrollX(newValues[0]);
			target.setScrollY(newValues[1]);
			break;
		default:
			assert (false);
			break;
		}
	}

}
