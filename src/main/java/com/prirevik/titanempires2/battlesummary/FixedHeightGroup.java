/*
 * Empty widget group whose preferred height is always UiScale.scale(10), so a layout gives it that
 * height whatever it contains.
 */
package com.prirevik.titanempires2.battlesummary;

import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.prirevik.titanempires2.support.UiScale;

class FixedHeightGroup extends WidgetGroup {
    final RoundListPanel model;
    FixedHeightGroup(RoundListPanel model) { this.model = model; }
    @Override
    public float getPrefHeight() { return UiScale.scale(10); }
}
