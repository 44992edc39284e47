/*
 * Supplies the integer layer a positioned effect is drawn in.
 */
package com.prirevik.titanempires2.effects;

public interface PositionedEffect {

	public int getLayer();
}
