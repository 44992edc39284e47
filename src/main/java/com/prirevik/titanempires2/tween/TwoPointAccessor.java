/*
 * Moves the start and end points of a BaseEffect for the tween engine, either one coordinate at a
 * time or both end coordinates together. Each write changes a field on the vector from getStart or
 * getEnd, then hands that vector back to setStart or setEnd.
 */
package com.prirevik.titanempires2.tween;

import aurelienribon.tweenengine.TweenAccessor;
import com.badlogic.gdx.math.Vector2;
import com.prirevik.titanempires2.effects.BaseEffect;

public class TwoPointAccessor implements TweenAccessor<BaseEffect> {
	public static final int START_X = 1;
	public static final int START_Y = 1 << 1;
	/**
	 * START_Y is 2 and END_X is 3, so these types are labels, not combinable flags. No type moves
	 * both start coordinates.
	 */
	public static final int END_X = 3;
	public static final int END_Y = 4;
	public static final int END_XY = 5;

	@Override
	public int getValues(BaseEffect target, int tweenType, float[] returnValues) {
		int returnVal;

		switch (tweenType) {
		case START_X:
			returnValues[0] = target.getStart().x;
			returnVal = 1;
			break;
		case START_Y:
			returnValues[0] = target.getStart().y;
			returnVal = 1;
			break;
		case END_X:
			returnValues[0] = target.getEnd().x;
			returnVal = 1;
			break;
		case END_Y:
			returnValues[0] = target.getEnd().y;
			returnVal = 1;
			break;
		case END_XY:
			returnValues[0] = target.getEnd().x;
			returnValues[1] = target.getEnd().y;
			returnVal = 2;
			break;
		default:
			returnVal = -1;
			assert false;
		}
		return returnVal;
	}

	@Override
	public void setValues(BaseEffect target, int tweenType, float[] newValues) {
		// Both vectors are fetched on every call, although each case changes only one of them.
		Vector2 source = target.getStart();
		Vector2 dest = target.getEnd();
		switch (tweenType) {
		case START_X:
			source.x = newValues[0];
			target.setStart(source);
			break;
		case START_Y:
			source.y = newValues[0];
			target.setStart(source);
			break;
		case END_X:
			dest.x = newValues[0];
			target.setEnd(dest);
			break;
		case END_Y:
			dest.y = newValues[0];
			target.setEnd(dest);
			break;
		case END_XY:
			dest.x = newValues[0];
			dest.y = newValues[1];
			target.setEnd(dest);
			break;
		default:
			assert false;
			break;
		}
	}
}
