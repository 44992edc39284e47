/*
 * Fixes a HeroIcon's cell to a square of the given size and keeps the icon so callers can update
 * it.
 */
package com.prirevik.titanempires2.kingdomui;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

/** Holds a HeroIcon at a fixed size. */
public class HeroIconFrame extends Table {
    private final HeroIcon icon;

    public HeroIconFrame(HeroIcon icon, float size) {
        this.icon = icon;
        add(icon).size(size);
    }

    public HeroIcon getIcon() {
        return icon;
    }
}
