/*
 * Fills the inherited war panel with a tutorial prompt. A yellow heading has an exclamation icon
 * beside it, and below it sits a white info text that wraps and is centred within a fixed width of
 * 200 scaled units. The right padding on both rows includes the inherited side padding.
 */
package com.prirevik.titanempires2.battlesummary;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.UiSkin;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.UiScale;

public class TutorialAttackPanel extends WarPanelBase {
    public TutorialAttackPanel(UiSkin skin) {
        super(skin);

        TextStyle centerStyle = new TextStyle(app.getFonts().getFont("SoupOfJustice", 12), skin.getColor("yellow"), TextEffect.SHADOW);
        StyledLabel centerText = new StyledLabel(LocalizedText.genericText("SELECT_A_ZONE_TO_ATTACK"), centerStyle);
        TextStyle enterStyle = new TextStyle(app.getFonts().getFont("BD_Hero_Combined", 12), skin.getColor("white"), TextEffect.SHADOW);
        StyledLabel enterText = new StyledLabel(LocalizedText.genericText("SELECT_A_ZONE_TO_ATTACK_INFO"), enterStyle);
        // Line breaks are decided by the fixed 200-unit cell width set further down.
        enterText.setWrap(true);
        enterText.setAlignment(Align.center);

        Image exclaim = new Image(skin.getDrawable("BaseScreen/tutorial/tutorial_exclaim"), Scaling.fit);

        Table headingRow = new Table();
        headingRow.add(centerText);
        // The negative vertical pads let the 25-unit icon overhang the heading by 5 units above
        // and below without making the row taller.
        headingRow.add(exclaim).size(UiScale.scale(25.0f)).padTop(UiScale.scale(-5.0f)).padBottom(UiScale.scale(-5.0f));

        getContentTable().add(headingRow).expandX().padRight(sidePadding + UiScale.scale(5.0f)).padLeft(UiScale.scale(5.0f)).padTop(UiScale.scale(5.0f));
        getContentTable().row();
        getContentTable().add(enterText).colspan(2).width(UiScale.scale(200.0f)).padRight(sidePadding + UiScale.scale(5.0f)).padLeft(UiScale.scale(5.0f)).padBottom(UiScale.scale(5.0f));
    }
}
