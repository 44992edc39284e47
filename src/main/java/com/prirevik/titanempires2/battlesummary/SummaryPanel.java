/*
 * Lays out a red action button with a map icon stacked above a localized summary label. The icon
 * takes the spare space and the label sits in a second row, with all sizes passed through UiScale.
 */
package com.prirevik.titanempires2.battlesummary;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.UiSkin;
import com.prirevik.titanempires2.kingdomui.ActionButton;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.UiScale;

/** Red button with a map icon and the summary label. */
public class SummaryPanel extends ActionButton {
    public SummaryPanel(UiSkin skin) {
        super(skin.getDrawable("BaseScreen/buttons/button_red"));

        TextStyle textStyle = new TextStyle(app.getFonts().getFont("SoupOfJustice", 14), skin.getColor("white"), TextEffect.SHADOW);
        StyledLabel logText = new StyledLabel(LocalizedText.genericText("SUMMARY"), textStyle);

        Image mapImage = new Image(skin.getDrawable("BaseScreen/region_base_new/" + ("icon_map")), Scaling.fit);

        // Expand and fill give the icon all spare room, and the negative top and bottom pads let
        // it spill 5 and 3 scaled units past its cell.
        getContentTable().add(mapImage).expand().fill().padTop(UiScale.scale(-5.0f)).padBottom(UiScale.scale(-3.0f));
        // The new row places the label below the icon rather than beside it.
        getContentTable().row();
        getContentTable().add(logText).expandX().padBottom(UiScale.scale(5.0f));
    }
}
