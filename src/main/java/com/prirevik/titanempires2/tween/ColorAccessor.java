/*
 * Animates a libGDX Color for the tween engine by writing its public r, g, b and a fields
 * directly. Each type moves either one channel or all three color channels at once.
 */
package com.prirevik.titanempires2.tween;

import aurelienribon.tweenengine.TweenAccessor;
import com.badlogic.gdx.graphics.Color;

public class ColorAccessor implements TweenAccessor<Color> {
	public static final int OPACITY = 1;
	public static final int RED = 1 << 1;
	public static final int GREEN = 3;
	public static final int BLUE = 4;
	/**
	 * COLOR covers red, green and blue only, and alpha is left to OPACITY. Fading and recoloring
	 * can therefore run as separate tweens on the same color.
	 */
	public static final int COLOR = 5;

	@Override
	public int getValues(Color target, int tweenType, float[] returnValues) {
		int numValues;

		switch (tweenType) {
		case OPACITY:
			returnValues[0] = target.a;
			numValues = 1;
			break;
		case RED:
			returnValues[0] = target.r;
			numValues = 1;
			break;
		case GREEN:
			returnValues[0] = target.g;
			numValues = 1;
			break;
		case BLUE:
			returnValues[0] = target.b;
			numValues = 1;
			break;
		// Slot order is r, g, b, and setValues must read them back in the same order.
		case COLOR:
			returnValues[0] = target.r;
			returnValues[1] = target.g;
			returnValues[2] = target.b;
			numValues = 3;
			break;
		// Returns -1 for an unknown type, after the assertion fails if assertions are enabled.
		default:
			numValues = -1;
			assert false;
		}

		return numValues;
	}

	@Override
	public void setValues(Color target, int tweenType, float[] newValues) {
		switch (tweenType) {
		case OPACITY:
			target.a = newValues[0];
			break;
		case RED:
			target.r = newValues[0];
			break;
		case GREEN:
			target.g = newValues[0];
			break;
		case BLUE:
			target.b = newValues[0];
			break;
		case COLOR:
			target.r = newValues[0];
			target.g = newValues[1];
			target.b = newValues[2];
			break;
		default:
			assert (false);
			break;
		}
	}
}
