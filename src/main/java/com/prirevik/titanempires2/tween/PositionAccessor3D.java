/*
 * Moves a GameObject for the tween engine along one, two or all three axes. getValues reads from
 * getPosition in x, y, z slot order. setValues writes back through setPosition with all three
 * coordinates, filling any axis the type skips from the object's current position. The type
 * numbers are labels, not bit flags: Z is 3 and XY is 4.
 */
package com.prirevik.titanempires2.tween;

import aurelienribon.tweenengine.TweenAccessor;
import com.badlogic.gdx.math.Vector3;
import com.prirevik.titanempires2.game.objects.GameObject;

public class PositionAccessor3D implements TweenAccessor<GameObject> {
	public static final int X = 1;
	public static final int Y = 2;
	public static final int Z = 3;
	public static final int XY = 4;
	public static final int XZ = 5;
	public static final int YZ = 6;
	public static final int XYZ = 7;

	@Override
	public int getValues(GameObject target, int tweenType, float[] returnValues) {
		int numValues;

		switch (tweenType) {
		case X:
			returnValues[0] = target.getPosition().x;
			numValues = 1;
			break;
		case Y:
			returnValues[0] = target.getPosition().y;
			numValues = 1;
			break;
		case Z:
			returnValues[0] = target.getPosition().z;
			numValues = 1;
			break;
		case XY:
			returnValues[0] = target.getPosition().x;
			returnValues[1] = target.getPosition().y;
			numValues = 2;
			break;
		case XZ:
			returnValues[0] = target.getPosition().x;
			returnValues[1] = target.getPosition().z;
			numValues = 2;
			break;
		case YZ:
			returnValues[0] = target.getPosition().y;
			returnValues[1] = target.getPosition().z;
			numValues = 2;
			break;
		case XYZ:
			returnValues[0] = target.getPosition().x;
			returnValues[1] = target.getPosition().y;
			returnValues[2] = target.getPosition().z;
			numValues = 3;
			break;
		// Unknown types give -1, and assertions flag them when enabled.
		default:
			numValues = -1;
			assert false;
		}

		return numValues;
	}

	@Override
	public void setValues(GameObject target, int tweenType, float[] newValues) {
		// The position is fetched once before the switch, so each case takes the untouched axes
		// from the same vector. For Y with value 9 and position (2, 4, 6), the object is set to
		// (2, 9, 6).
		Vector3 targetPos = target.getPosition();

		switch (tweenType) {
		case X:
			target.setPosition(newValues[0], targetPos.y, targetPos.z);
			break;
		case Y:
			target.setPosition(targetPos.x, newValues[0], targetPos.z);
			break;
		case Z:
			target.setPosition(targetPos.x, targetPos.y, newValues[0]);
			break;
		case XY:
			target.setPosition(newValues[0], newValues[1], targetPos.z);
			break;
		case XZ:
			target.setPosition(newValues[0], targetPos.y, newValues[1]);
			break;
		case YZ:
			target.setPosition(targetPos.x, newValues[0], newValues[1]);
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
