/*
 * A row showing one localized round-results heading, formatted with the given round number in a
 * 20-size white shadowed font. The text is fixed at construction.
 */
package com.prirevik.titanempires2.battlesummary;

import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.UiSkin;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.UiScale;

public class RoundResultRow extends WarPanelBase {
    public RoundResultRow(UiSkin skin, int roundNum) {
        super(skin);
        TextStyle labelStyle = new TextStyle(this.app.getFonts().getFont("SoupOfJustice", 20), skin.getColor("white"), TextEffect.SHADOW);
        StyledLabel resultText = new StyledLabel(LocalizedText.formatText("ROUND_RESULTS_FORMAT", new Object[]{Integer.valueOf(roundNum)}), labelStyle);
        // Padding is 10 on every side, and the right side is widened by the inherited side
        // padding.
        getContentTable().add(resultText).pad(UiScale.scale(10.0f)).padRight(this.sidePadding + UiScale.scale(10.0f));
    }
}
