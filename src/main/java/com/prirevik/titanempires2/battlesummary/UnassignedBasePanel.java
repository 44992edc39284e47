/*
 * Fills the shared war panel with a notice that the player's base has no zone yet. A yellow
 * headline sits above a wrapped white hint asking the player to pick a drop zone, and a floating
 * keep image sits to their right.
 */
package com.prirevik.titanempires2.battlesummary;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.UiSkin;

public class UnassignedBasePanel extends WarPanelBase {

    public UnassignedBasePanel(UiSkin skin) {
        super(skin);

        TextStyle styleYellow = new TextStyle(app.getFonts().getFont("SoupOfJustice", 12), skin.getColor("yellow"), TextEffect.SHADOW);
        StyledLabel yourBaseIsUnassignedLabel = new StyledLabel(LocalizedText.genericText("YOUR_BASE_IS_UNASSIGNED"), styleYellow);

        TextStyle styleWhite = new TextStyle(app.getFonts().getFont("BD_Hero_Combined", 12), skin.getColor("white"), TextEffect.SHADOW);
        StyledLabel selectAZoneToDropLabel = new StyledLabel(LocalizedText.genericText("SELECT_A_ZONE_TO_DROP"), styleWhite);
        selectAZoneToDropLabel.setWrap(true);
        selectAZoneToDropLabel.setAlignment(Align.center);

        Image warPic = new Image(skin.getDrawable("WarScreen/kingdom_war/war_keep_floating"), Scaling.fit);

        Table warPanelTable = new Table();
        warPanelTable.add(yourBaseIsUnassignedLabel);
        warPanelTable.row();
        // A wrapping label needs a fixed cell width to break its lines. Here that width is three
        // quarters of the headline's preferred width, so a headline 200 wide wraps the hint at
        // 150.
        warPanelTable.add(selectAZoneToDropLabel).width(yourBaseIsUnassignedLabel.getPrefWidth()*0.75f);

        getContentTable().add(warPanelTable).
        padTop(UiScale.scale(5f)).padBottom(UiScale.scale(5f)).padRight(UiScale.scale(25f)).padLeft(UiScale.scale(5f));
        // The negative pad lets the keep image spill past its cell, while padRight adds the shared
        // sidePadding so it clears the panel's right edge.
        getContentTable().add(warPic).size(UiScale.ICON_SIZE).
        pad(UiScale.scale(-20f)).padRight(sidePadding + UiScale.scale(5f));
    }

}
