/*
 * Animates a scene2d Actor's position, scale, rotation and color for the tween engine. The engine
 * calls getValues once to capture start values for a type, interpolates each slot, then passes the
 * new values to setValues on each update in the same slot order. The type numbers are plain switch
 * labels rather than bit flags, so XY has its own value of 8.
 */
package com.prirevik.titanempires2.tween;

import aurelienribon.tweenengine.TweenAccessor;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Adapter between a tween engine and a scene2d Actor. Each constant selects which properties are
 * read and written, and the count returned by getValues says how many slots of the value array are used.
 */
public class ActorAccessor implements TweenAccessor<Actor> {
	public static final int X = 4;
	public static final int Y = 5;
	public static final int XY = 8;
	public static final int OPACITY = 3;
	public static final int ROTATION = 1;
	public static final int SCALE = 2;
	public static final int COLOR = 7;
	public static final int SCALE_X = 9;
	public static final int SCALE_Y = 6;

	@Override
	public int getValues(Actor target, int tweenType, float[] returnValues) {
		int numValues;

		switch (tweenType) {
		case X:
			returnValues[0] = target.getX();
			numValues = 1;
			break;
		case Y:
			returnValues[0] = target.getY();
			numValues = 1;
			break;
		case XY:
			returnValues[0] = target.getX();
			returnValues[1] = target.getY();
			numValues = 2;
			break;
		// SCALE reads only scaleX, but setValues writes the tweened value to both axes through
		// setScale. For example, an actor with scaleX 2 and scaleY 1 tweens from 2, and both axes
		// take the interpolated value.
		case SCALE:
			returnValues[0] = target.getScaleX();
			numValues = 1;
			break;
		case SCALE_X:
			returnValues[0] = target.getScaleX();
			numValues = 1;
			break;
		case SCALE_Y:
			returnValues[0] = target.getScaleY();
			numValues = 1;
			break;
		case ROTATION:
			returnValues[0] = target.getRotation();
			numValues = 1;
			break;
		case OPACITY:
			returnValues[0] = target.getColor().a;
			numValues = 1;
			break;
		case COLOR:
			returnValues[0] = target.getColor().r;
			returnValues[1] = target.getColor().g;
			returnValues[2] = target.getColor().b;
			returnValues[3] = target.getColor().a;
			numValues = 4;
			break;
		// An unknown type fails the assertion when assertions are enabled; otherwise -1 is
		// returned to the engine.
		default:
			numValues = -1;
			assert false;
		}

		return numValues;
	}

	@Override
	public void setValues(Actor target, int tweenType, float[] newValues) {
		switch (tweenType) {
		case X:
			target.setX(newValues[0]);
			break;
		case Y:
			target.setY(newValues[0]);
			break;
		case XY:
			target.setX(newValues[0]);
			target.setY(newValues[1]);
			break;
		case SCALE:
			target.setScale(newValues[0]);
			break;
		case SCALE_X:
			target.setScaleX(newValues[0]);
			break;
		case SCALE_Y:
			target.setScaleY(newValues[0]);
			break;
		case ROTATION:
			target.setRotation(newValues[0]);
			break;
		case OPACITY:
			// Only alpha is tweened here; the current red, green and blue are read back and passed
			// on unchanged.
			target.setColor(target.getColor().r, target.getColor().g, target.getColor().b, newValues[0]);
			break;
		case COLOR:
			// The slots follow the order getValues writes them: red, green, blue, alpha.
			target.setColor(newValues[0], newValues[1], newValues[2], newValues[3]);
			break;
		default:
			assert (false);
			break;
		}
	}
}
