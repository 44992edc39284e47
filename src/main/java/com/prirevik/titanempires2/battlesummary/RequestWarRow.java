/*
 * A row holding one orange request-war button with a localized label. Changes on the button go to
 * a RequestWarListener, which gets this row for its app reference and the button itself so that it
 * can disable it after sending.
 */
package com.prirevik.titanempires2.battlesummary;

import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.UiSkin;
import com.prirevik.titanempires2.kingdomui.LabelButton;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.UiScale;

public class RequestWarRow extends WarPanelBase {
    public RequestWarRow(UiSkin skin) {
        super(skin);
        TextStyle labelStyle = new TextStyle(this.app.getFonts().getFont("SoupOfJustice", 16), skin.getColor("white"), TextEffect.SHADOW);
        LabelButton requestWarButton = new LabelButton(skin.getDrawable("BaseScreen/buttons/button_orange"), LocalizedText.genericText("REQUEST_WAR"), labelStyle);
        requestWarButton.addListener(new RequestWarListener(this, requestWarButton));
        // The height leaves 5 units above and below within the row, and the right padding adds 5
        // to the inherited side padding to match the left pad.
        getContentTable().add(requestWarButton).height(this.rowHeight - UiScale.scale(10.0f)).padTop(UiScale.scale(5.0f)).padBottom(UiScale.scale(5.0f)).padRight(this.sidePadding + UiScale.scale(5.0f)).padLeft(UiScale.scale(5.0f));
    }
}
