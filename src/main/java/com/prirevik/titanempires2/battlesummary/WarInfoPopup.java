/*
 * Info tooltip with a title and body text whose width is fixed at 150 scaled units by overriding
 * getTooltipWidth; it holds a reference to the countdown panel that owns it.
 */
package com.prirevik.titanempires2.battlesummary;

import com.prirevik.titanempires2.ui.UiSkin;
import com.prirevik.titanempires2.ui.kingdomui.InfoTooltip;
import com.prirevik.titanempires2.support.UiScale;

class WarInfoPopup extends InfoTooltip {
    final WarCountdownPanel owner;
    
    WarInfoPopup(WarCountdownPanel owner, UiSkin skin, String title, String text) {
        super(skin, title, text);
        this.owner = owner;
    }
    
    @Override
    protected float getTooltipWidth() { return UiScale.scale(150); }
}
