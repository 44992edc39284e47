/*
 * Shows a power value as formatted text, centred on a background tinted war red.
 */
package com.prirevik.titanempires2.kingdomui;

import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.UiSkin;

/** A power number on a small badge. */
public class PowerBadge extends StyledLabel {
    public PowerBadge(UiSkin skin, int power) {
        super(UiScale.formatNumber(power), badgeStyle(skin, "war_red"));
        setAlignment(com.badlogic.gdx.utils.Align.center);
    }

    /**
     * Builds the badge style: white 14-point shadowed text over the whiterounded skin drawable,
     * tinted with whichever skin colour name is passed in; the constructor passes war_red.
     */
    static TextStyle badgeStyle(UiSkin skin, String color) {
        TextStyle style = new TextStyle("BD_Hero_Combined", 14, skin.getColor("white"), TextEffect.SHADOW);
        style.background = skin.newDrawable("BaseScreen/gifting/whiterounded", skin.getColor(color));
        return style;
    }
}
