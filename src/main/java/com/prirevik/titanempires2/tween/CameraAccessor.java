/*
 * Animates a Camera's x and y position and its zoom, either separately or together, for the tween
 * engine. Values travel in getValues' slot order, and setValues writes them straight into the
 * camera's public fields.
 */
package com.prirevik.titanempires2.tween;

import aurelienribon.tweenengine.TweenAccessor;
import com.prirevik.titanempires2.effects.Camera;

public class CameraAccessor implements TweenAccessor<Camera> {
	public static final int POSITION = 1;
	public static final int ZOOM = 1 << 1;
	/**
	 * POSITION_ZOOM is 3, the bit sum of POSITION 1 and ZOOM 2. It uses three slots: x, y, then
	 * zoom.
	 */
	public static final int POSITION_ZOOM = 3;

	@Override
	public int getValues(Camera target, int tweenType, float[] returnValues) {
		int returnVal;

		switch (tweenType) {
		case POSITION:
			returnValues[0] = target.position.x;
			returnValues[1] = target.position.y;
			returnVal = 2;
			break;
		case ZOOM:
			returnValues[0] = target.zoom;
			returnVal = 1;
			break;
		case POSITION_ZOOM:
			returnValues[0] = target.position.x;
			returnValues[1] = target.position.y;
			returnValues[2] = target.zoom;
			returnVal = 3;
			break;
		default:
			returnVal = -1;
			assert false;
		}
		return returnVal;
	}

	@Override
	public void setValues(Camera target, int tweenType, float[] newValues) {
		switch (tweenType) {
		case POSITION:
			target.position.x = newValues[0];
			target.position.y = newValues[1];
			break;
		case ZOOM:
			target.zoom = newValues[0];
			break;
		case POSITION_ZOOM:
			target.position.x = newValues[0];
			target.position.y = newValues[1];
			target.zoom = newValues[2];
			break;
		// Unknown types change nothing here, and with assertions enabled they fail.
		default:
			assert false;
			break;
		}
	}

}
