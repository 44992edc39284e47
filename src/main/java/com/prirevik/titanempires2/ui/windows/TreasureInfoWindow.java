package com.prirevik.titanempires2.ui.windows;

import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.war.ui.TitledPanel;

/** The treasure shop's help: what the chests hold and how the free chest and the guaranteed hero work. */
public class TreasureInfoWindow extends TitledPanel {
    public TreasureInfoWindow() {
        super(LocalizedText.genericText("TREASURE_INFO_TITLE"));
        // Without a skin only the title is set; no body text is added.
        if (skin == null) return;
        StyledLabel text = new StyledLabel(LocalizedText.genericText("TREASURE_INFO_BODY"), new TextStyle("BD_Hero_Combined", 16, skin.getColor("dark_brown"), TextEffect.NORMAL));
        text.setWrap(true);
        // A fixed width of 360 scaled units gives the wrapped help text its line length.
        contentTable.add(text).width(UiScale.scale(360)).pad(UiScale.scale(10));
    }
}
