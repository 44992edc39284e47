/*
 * Animates an EffectOwner's time, x and y position, x and y scale, and rotation about the z axis
 * for the tween engine. getValues reads through the owner's getters and setValues writes through
 * its setters. The z position is kept whenever only x and y move.
 */
package com.prirevik.titanempires2.tween;

import aurelienribon.tweenengine.TweenAccessor;
import com.badlogic.gdx.math.Vector3;
import com.prirevik.titanempires2.effects.EffectOwner;

public class TransformAccessor implements TweenAccessor<EffectOwner> {
	public static final int TIME = 1;
	public static final int POSITION_X = 2;
	public static final int POSITION_Y = 3;
	public static final int POSITION_XY = 4;
	public static final int SCALE1 = 5;
	public static final int SCALE3 = 6;
	/**
	 * ROTATION is 8, because 7 is already taken by the combined scale case below.
	 */
	public static final int ROTATION = 8;

	@Override
	public int getValues(EffectOwner target, int tweenType, float[] returnValues) {
		int returnVal;

		switch (tweenType) {
		case TIME:
			returnValues[0] = target.getTime();
			returnVal = 1;
			break;
		case POSITION_X:
			returnValues[0] = target.getPosition().x;
			returnVal = 1;
			break;
		case POSITION_Y:
			returnValues[0] = target.getPosition().y;
			returnVal = 1;
			break;
		case POSITION_XY:
			returnValues[0] = target.getPosition().x;
			returnValues[1] = target.getPosition().y;
			returnVal = 2;
			break;
		case SCALE1:
			returnValues[0] = target.getScaleX();
			returnVal = 1;
			break;
		case SCALE3:
			returnValues[0] = target.getScaleY();
			returnVal = 1;
			break;
		// SCALE1 | SCALE3 is 5 | 6, which is 7, so tween type 7 moves x and y scale together in
		// two slots, x first.
		case SCALE1 | SCALE3:
			returnValues[0] = target.getScaleX();
			returnValues[1] = target.getScaleY();
			returnVal = 2;
			break;
		case ROTATION:
			// Rotation is read as the angle around the z axis, and setRotationZ receives the
			// tweened angle, so only rotation about z is animated.
			returnValues[0] = target.getRotation().getAngleAround(Vector3.Z);
			returnVal = 1;
			break;
		default:
			returnVal = -1;
			assert false;
		}
		return returnVal;
	}

	@Override
	public void setValues(EffectOwner target, int tweenType, float[] newValues) {
		switch (tweenType) {
		case TIME:
			target.setTime(newValues[0]);
			break;
		case POSITION_X:
			target.setX(newValues[0]);
			break;
		case POSITION_Y:
			target.setY(newValues[0]);
			break;
		case POSITION_XY:
			target.setPosition(newValues[0], newValues[1], target.getPosition().z);
			break;
		case SCALE1:
			target.setScaleX(newValues[0]);
			break;
		case SCALE3:
			target.setScaleY(newValues[0]);
			break;
		case SCALE1 | SCALE3:
			target.setScale(newValues[0], newValues[1]);
			break;
		case ROTATION:
			target.setRotationZ(newValues[0]);
			break;
		default:
			assert false;
			break;
		}
	}

}
