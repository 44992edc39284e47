/*
 * Holds one anchor's placement offset, plus the start and end scale, start X/Y offset and duration
 * for its animation, with defaults.
 */
package com.prirevik.titanempires2.effects;

import com.badlogic.gdx.math.Vector3;

public class AnchorOffset {

	public Vector3 offset = new Vector3();

	public float startScale = 1.6f;
	public float endScale = 2;
	public float startOffsetX = -5;
	public float startOffsetY = -5;
	public float duration = 0.4f;

}
