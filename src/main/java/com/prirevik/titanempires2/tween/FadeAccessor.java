/*
 * Animates a FadeOverlay's coverage value and its color alpha for the tween engine, one slot each,
 * through the overlay's own getters and setters.
 */
package com.prirevik.titanempires2.tween;

import aurelienribon.tweenengine.TweenAccessor;
import com.prirevik.titanempires2.ui.kingdomui.FadeOverlay;

public class FadeAccessor implements TweenAccessor<FadeOverlay> {
	public static final int COVERAGE = 1;
	public static final int OPACITY = 2;

	@Override
	public int getValues(FadeOverlay target, int tweenType, float[] returnValues) {
		int numValues;

		switch (tweenType) {
		case COVERAGE:
			returnValues[0] = target.getCoverage();
			numValues = 1;
			break;
		case OPACITY:
			returnValues[0] = target.getColor().a;
			numValues = 1;
			break;
		default:
			numValues = -1;
			assert false;
		}

		return numValues;
	}

	@Override
	public void setValues(FadeOverlay target, int tweenType, float[] newValues) {
		switch (tweenType) {
		case COVERAGE:
			target.setCoverage(newValues[0]);
			break;
		case OPACITY:
			// Only alpha changes; red, green and blue are read from the current color and passed
			// back as they are.
			target.setColor(target.getColor().r, target.getColor().g, target.getColor().b, newValues[0]);
			break;
		default:
			assert (false);
			break;
		}
	}
}
