package com.prirevik.titanempires2.ui;

import com.badlogic.gdx.math.Vector2;
import com.prirevik.titanempires2.ui.kingdomui.InfoTooltip;

/** An actor that has a tooltip, shown at an anchor point in stage coordinates. */
public interface TooltipProvider {
    /**
     * The anchor is in stage coordinates, not the actor's own.
     */
    Vector2 getTooltipAnchor();

    InfoTooltip getTooltip();
}
