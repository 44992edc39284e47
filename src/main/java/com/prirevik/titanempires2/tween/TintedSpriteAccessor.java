/*
 * Animates a TintedSprite's tint opacity, tint depth, scale and color alpha for the tween engine,
 * each as one slot.
 */
package com.prirevik.titanempires2.tween;

import aurelienribon.tweenengine.TweenAccessor;
import com.prirevik.titanempires2.ui.kingdomui.TintedSprite;

public class TintedSpriteAccessor implements TweenAccessor<TintedSprite> {
	public static final int OPACITY = 2;
	public static final int SCALE = 3;
	public static final int TINT_OPACITY = 1;
	public static final int TINT_DEPTH = 4;

	@Override
	public int getValues(TintedSprite target, int tweenType, float[] returnValues) {
		int numValues;

		switch (tweenType) {
		case TINT_OPACITY:
			returnValues[0] = target.getTintOpacity();
			numValues = 1;
			break;
		case OPACITY:
			returnValues[0] = target.getColor().a;
			numValues = 1;
			break;
		// Reads only scaleX, while setValues applies the tweened value through setScale with a
		// single argument.
		case SCALE:
			returnValues[0] = target.getScaleX();
			numValues = 1;
			break;
		case TINT_DEPTH:
			returnValues[0] = target.getTintDepth();
			numValues = 1;
			break;
		// Unknown types return -1.
		default:
			numValues = -1;
			assert false;
		}

		return numValues;
	}

	@Override
	public void setValues(TintedSprite target, int tweenType, float[] newValues) {
		switch (tweenType) {
		case TINT_OPACITY:
			target.setTintOpacity(newValues[0]);
			break;
		case OPACITY:
			// Alpha is written into the object getColor returns rather than through a setter, so
			// red, green and blue are left untouched.
			target.getColor().a = newValues[0];
			break;
		case SCALE:
			target.setScale(newValues[0]);
			break;
		case TINT_DEPTH:
			target.setTintDepth(newValues[0]);
			break;
		default:
			assert (false);
			break;
		}
	}
}
