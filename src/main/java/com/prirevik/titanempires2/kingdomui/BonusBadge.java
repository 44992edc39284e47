package com.prirevik.titanempires2.kingdomui;

import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.UiSkin;

/** A short bonus text (e.g. "2X") on a small badge. */
public class BonusBadge extends StyledLabel {
    public BonusBadge(UiSkin skin, String text) {
        // Borrows PowerBadge's badge style with "essence_green".
        super(text, PowerBadge.badgeStyle(skin, "essence_green"));
        setAlignment(com.badlogic.gdx.utils.Align.center);
    }
}
