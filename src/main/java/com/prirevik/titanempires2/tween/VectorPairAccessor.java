/*
 * Moves a single coordinate of either vector in a VectorPair for the tween engine, one slot per
 * type. No type moves two coordinates at once.
 */
package com.prirevik.titanempires2.tween;

import aurelienribon.tweenengine.TweenAccessor;
import com.badlogic.gdx.math.Vector2;
import com.prirevik.titanempires2.effects.VectorPair;

public class VectorPairAccessor implements TweenAccessor<VectorPair> {
	public static final int X1 = 1;
	public static final int Y1 = 1 << 1;
	public static final int X2 = 3;
	public static final int Y2 = 4;

	@Override
	public int getValues(VectorPair target, int tweenType, float[] returnValues) {
		// The initial 0 is always replaced: each known case sets it to 1, and the default sets it
		// to -1.
		int returnVal = 0;

		switch (tweenType) {
		case X1:
			returnValues[0] = target.getFirst().x;
			returnVal = 1;
			break;
		case Y1:
			returnValues[0] = target.getFirst().y;
			returnVal = 1;
			break;
		case X2:
			returnValues[0] = target.getSecond().x;
			returnVal = 1;
			break;
		case Y2:
			returnValues[0] = target.getSecond().y;
			returnVal = 1;
			break;
		default:
			returnVal = -1;
			assert (false);
		}
		return returnVal;

	}

	@Override
	public void setValues(VectorPair target, int tweenType, float[] newValues) {
		// Both vectors are fetched before the switch. The changed one goes back through setFirst
		// with the vector, or through setSecond with its x and y.
		Vector2 vec1 = target.getFirst();
		Vector2 vec2 = target.getSecond();

		switch (tweenType) {
		case X1:
			vec1.x = newValues[0];
			target.setFirst(vec1);
			break;
		case Y1:
			vec1.y = newValues[0];
			target.setFirst(vec1);
			break;
		case X2:
			vec2.x = newValues[0];
			target.setSecond(vec2.x, vec2.y);
			break;
		case Y2:
			vec2.y = newValues[0];
			target.setSecond(vec2.x, vec2.y);
			break;

		default:
			assert (false);
			break;
		}

	}
}
