/*
 * Moves an EffectHandle for the tween engine along any one, two or all three axes. Values pass in
 * a fixed slot order, x before y before z, and each write keeps the untouched axes from the
 * handle's position. The type numbers are plain labels (XY is 4 and Z is 3), so they cannot be
 * combined as bits.
 */
package com.prirevik.titanempires2.tween;

import aurelienribon.tweenengine.TweenAccessor;
import com.badlogic.gdx.math.Vector3;
import com.prirevik.titanempires2.effects.EffectHandle;

public class ModelVector3Accessor implements TweenAccessor<EffectHandle> {
	public static final int X = 1;
	public static final int Y = 2;
	public static final int XY = 4;
	public static final int Z = 3;
	public static final int XZ = 5;
	public static final int YZ = 6;
	public static final int XYZ = 7;

	@Override
	public int getValues(EffectHandle target, int tweenType, float[] returnValues) {
		int numValues;
		// Reads use getCurrentPosition, while writes in setValues start from getPosition.
		Vector3 pos = target.getCurrentPosition();
		switch (tweenType) {
		case X:
			returnValues[0] = pos.x;
			numValues = 1;
			break;
		case Y:
			returnValues[0] = pos.y;
			numValues = 1;
			break;
		case Z:
			returnValues[0] = pos.z;
			numValues = 1;
			break;
		case XY:
			returnValues[0] = pos.x;
			returnValues[1] = pos.y;
			numValues = 2;
			break;
		case XZ:
			returnValues[0] = pos.x;
			returnValues[1] = pos.z;
			numValues = 2;
			break;
		case YZ:
			returnValues[0] = pos.y;
			returnValues[1] = pos.z;
			numValues = 2;
			break;
		case XYZ:
			returnValues[0] = pos.x;
			returnValues[1] = pos.y;
			returnValues[2] = pos.z;
			numValues = 3;
			break;
		// Unknown types return -1, and setValues ignores them when assertions are off.
		default:
			numValues = -1;
			assert false;
		}

		return numValues;
	}

	@Override
	public void setValues(EffectHandle target, int tweenType, float[] newValues) {
		// Axes the type leaves out are copied from getPosition on every call. For XZ with values 5
		// and 2 and a position of (1, 7, 3), the handle is set to (5, 7, 2).
		Vector3 pos = target.getPosition();
		switch (tweenType) {
		case X:
			target.setPosition(newValues[0], pos.y, pos.z);
			break;
		case Y:
			target.setPosition(pos.x, newValues[0], pos.z);
			break;
		case Z:
			target.setPosition(pos.x, pos.y, newValues[0]);
			break;
		case XY:
			target.setPosition(newValues[0], newValues[1], pos.z);
			break;
		case XZ:
			target.setPosition(newValues[0], pos.y, newValues[1]);
			break;
		case YZ:
			target.setPosition(pos.x, newValues[0], newValues[1]);
			break;
		case XYZ:
			target.setPosition(newValues[0], newValues[1], newValues[2]);
			break;
		default:
			assert (false);
			break;
		}

	}
}
