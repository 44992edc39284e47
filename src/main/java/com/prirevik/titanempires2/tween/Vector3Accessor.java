/*
 * Animates a libGDX Vector3 for the tween engine by writing its public fields directly, on any
 * one, two or all three axes. Slots keep axis order, so a two-axis type puts its lower axis first.
 * Axes outside the type are never touched.
 */
package com.prirevik.titanempires2.tween;

import aurelienribon.tweenengine.TweenAccessor;
import com.badlogic.gdx.math.Vector3;

public class Vector3Accessor implements TweenAccessor<Vector3> {
	public static final int X = 1;
	public static final int Y = 2;
	public static final int Z = 3;
	/**
	 * The type numbers run from 1 to 7 as labels. Combining constants with | does not work: X | Y
	 * is 3, which selects Z instead of XY.
	 */
	public static final int XY = 4;
	public static final int XZ = 5;
	public static final int YZ = 6;
	public static final int XYZ = 7;

	@Override
	public int getValues(Vector3 target, int tweenType, float[] returnValues) {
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
		case Z:
			returnValues[0] = target.z;
			numValues = 1;
			break;
		case XY:
			returnValues[0] = target.x;
			returnValues[1] = target.y;
			numValues = 2;
			break;
		case XZ:
			returnValues[0] = target.x;
			returnValues[1] = target.z;
			numValues = 2;
			break;
		case YZ:
			returnValues[0] = target.y;
			returnValues[1] = target.z;
			numValues = 2;
			break;
		case XYZ:
			returnValues[0] = target.x;
			returnValues[1] = target.y;
			returnValues[2] = target.z;
			numValues = 3;
			break;
		default:
			numValues = -1;
			assert false;
		}
		return numValues;
	}

	@Override
	public void setValues(Vector3 target, int tweenType, float[] newValues) {
		switch (tweenType) {
		case X:
			target.x = newValues[0];
			break;
		case Y:
			target.y = newValues[0];
			break;
		case Z:
			target.z = newValues[0];
			break;
		case XY:
			target.x = newValues[0];
			target.y = newValues[1];
			break;
		case XZ:
			target.x = newValues[0];
			target.z = newValues[1];
			break;
		// For YZ the first slot is y and the second is z. With values 4 and 8, x keeps its value,
		// y becomes 4 and z becomes 8.
		case YZ:
			target.y = newValues[0];
			target.z = newValues[1];
			break;
		case XYZ:
			target.x = newValues[0];
			target.y = newValues[1];
			target.z = newValues[2];
			break;
		default:
			assert false;
			break;
		}
	}
}
