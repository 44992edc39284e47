/*
 * Two-row table describing one side's perk: an icon and a colored title on top, then a wrapping
 * description spanning both columns below. The localized keys are built from the side, so a side X
 * gives PERK_X_TITLE and PERK_X.
 */
package com.prirevik.titanempires2.battlesummary;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.titanempires2.GameApp;
import com.prirevik.titanempires2.save.Status;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.UiSkin;

public class PerkRow extends Table {
    public PerkRow(UiSkin skin, Status side, float desHeight) {
        GameApp app = (GameApp) Gdx.app.getApplicationListener();
        TextStyle descStyle = new TextStyle(app.getFonts().getFont("BD_Hero_Combined", 12), skin.getColor("black"), TextEffect.NORMAL);
        TextStyle titleStyle = new TextStyle(app.getFonts().getFont("SoupOfJustice", 18), skin.getColor("war_perk_blue"), TextEffect.SHADOW);
        // The concatenation uses the Status's toString, so the keys follow whatever that returns.
        StyledLabel perkTitle = new StyledLabel(LocalizedText.genericText("PERK_" + side + "_TITLE"), titleStyle);
        StyledLabel perkDesc = new StyledLabel(LocalizedText.genericText("PERK_" + side), descStyle);
        perkDesc.setWrap(true);
        // The text wraps starting from the top-left corner.
        perkDesc.setAlignment(Align.topLeft);

        Image perkIcon = new Image(skin.getDrawable(UiScale.perkIcon(side, true)), Scaling.fit);
        add(perkIcon).size(UiScale.scale(25.0f)).padRight(UiScale.scale(3.0f));
        add(perkTitle).expandX().left();
        row();
        // minHeight reserves at least desHeight for the description even when its text is short.
        // colspan(2) lets the description run under both the icon column and the title column.
        add(perkDesc).minHeight(desHeight).colspan(2).expandX().fillX();
    }
}
