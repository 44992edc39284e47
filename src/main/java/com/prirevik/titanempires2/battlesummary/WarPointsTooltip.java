/*
 * Info tooltip for WarPointsWidget that fixes its height at 200 scaled units and passes the title
 * and body text straight to the InfoTooltip base.
 */
package com.prirevik.titanempires2.battlesummary;

import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.UiSkin;
import com.prirevik.titanempires2.ui.kingdomui.InfoTooltip;

/**
 * Tooltip for WarPointsWidget
 */
class WarPointsTooltip extends InfoTooltip {

    final WarPointsWidget owner;

    WarPointsTooltip(WarPointsWidget w, UiSkin skin, String title, String text) {
        super(skin, title, text);
        owner = w;
    }

    @Override
    protected float getTooltipHeight() {
        return UiScale.scale(200f);
    }
}
