/*
 * Empty widget group that reports a preferred height of 10 UI-scaled units, serving as vertical
 * space in a layout.
 */
package com.prirevik.titanempires2.battlesummary;

import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.prirevik.titanempires2.support.UiScale;

class SpacerGroup extends WidgetGroup {
    final WarPanel2 owner;

    SpacerGroup(WarPanel2 p) {
        owner = p;
    }

    @Override
    public float getPrefHeight() {
        return UiScale.scale(10.0f);
    }
}
