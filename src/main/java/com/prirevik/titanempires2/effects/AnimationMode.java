/*
 * Lists the ways an effect can animate: static, pulsing scale, pulsing alpha, or scale.
 */
package com.prirevik.titanempires2.effects;

public enum AnimationMode {
    STATIC,
    SCALE_PULSE,
    ALPHA_PULSE,
    SCALE,
}
