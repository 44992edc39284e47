/*
 * Bundles a scale, a tint colour and the EffectOwner they apply to. Scale starts at 1 on both axes
 * and the tint starts at opaque white.
 */
package com.prirevik.titanempires2.effects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

class TintScale {
    public Vector2 scale = new Vector2(1.0f, 1.0f);
    public Color tint = new Color(1.0f, 1.0f, 1.0f, 1.0f);
    public EffectOwner target;

    public TintScale(EffectOwner target) {
        this.target = target;
    }
}
