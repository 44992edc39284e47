/*
 * Fills the inherited war panel content table with one red, localized start-war button. Its
 * listener sends the war request and then disables the button. The button's height and padding
 * come from the inherited row height and side padding.
 */
package com.prirevik.titanempires2.battlesummary;

import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.UiSkin;
import com.prirevik.titanempires2.kingdomui.LabelButton;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.UiScale;

public class StartWarPanel extends WarPanelBase {
    public StartWarPanel(UiSkin skin) {
        super(skin);

        TextStyle textStyle = new TextStyle(app.getFonts().getFont("SoupOfJustice", 16), skin.getColor("white"), TextEffect.SHADOW);
        LabelButton startWarButton = new LabelButton(skin.getDrawable("BaseScreen/buttons/button_red"), LocalizedText.genericText("START_A_WAR"), textStyle);
        startWarButton.addListener(new StartWarListener(this, startWarButton));

        // The button is 10 scaled units shorter than the row, and 5 units of padding above and
        // below make up the difference, so the cell is exactly rowHeight tall; the right padding
        // also adds sidePadding.
        getContentTable().add(startWarButton).height(rowHeight - UiScale.scale(10.0f)).padTop(UiScale.scale(5.0f)).padBottom(UiScale.scale(5.0f)).padRight(sidePadding + UiScale.scale(5.0f)).padLeft(UiScale.scale(5.0f));
    }
}
