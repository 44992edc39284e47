/*
 * Animates a libGDX Vector2 for the tween engine by writing its public x and y fields, either one
 * axis or both.
 */
package com.prirevik.titanempires2.tween;

import aurelienribon.tweenengine.TweenAccessor;
import com.badlogic.gdx.math.Vector2;

public class Vector2Accessor implements TweenAccessor<Vector2> {
	public static final int X = 1;
	public static final int Y = 1 << 1;
	/**
	 * XY is 4, not X | Y; that would be 3, which is not a handled type.
	 */
	public static final int XY = 4;

	@Override
	public int getValues(Vector2 target, int tweenType, float[] returnValues) {
		int numValues;
		switch (tweenType) {
		case X:
			returnValues[0] = target.x;
			numValues = 1;
			break;
		case Y:
			returnValues[0] = target.y;
			numValues = 1;
			break;
		case XY:
			returnValues[0] = target.x;
			returnValues[1] = target.y;
			numValues = 2;
			break;
		// Unknown types return -1, and setValues leaves the vector as it was.
		default:
			numValues = -1;
			assert false;
		}
		return numValues;
	}

	@Override
	public void setValues(Vector2 target, int tweenType, float[] newValues) {
		switch (tweenType) {
		case X:
			target.x = newValues[0];
			break;
		case Y:
			target.y = newValues[0];
			break;
		case XY:
			target.x = newValues[0];
			target.y = newValues[1];
			break;
		default:
			assert false;
			break;
		}
	}
}
