/*
 * Shows a notice as centred, wrapping text over a background image. The image is stacked beneath a
 * table that holds the label.
 */
package com.prirevik.titanempires2.war.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.support.UiScale;

class InfoBanner extends Stack {

    /** The screen that we belong to. */
    final WarWindow screen;

    /** Creates a new InfoBanner to display various war notices */
    public InfoBanner(final WarWindow screen, String content) {
        this.screen = screen;

        Image back = new Image(screen.skin.getDrawable("BaseScreen/multiplayer_attack/first_win_bg"));
        
        TextStyle text = new TextStyle(screen.app.getFonts().getFont("BD_Hero_Combined", 12), screen.skin.getColor("black"), TextEffect.NORMAL);
        StyledLabel label = new StyledLabel(content, text);
        label.setAlignment(Align.center);
        // Wrapping needs a fixed width, which comes from the holder cell's expandX().fillX();
        // lines then break inside the 5-unit side padding.
        label.setWrap(true);

        Table labelHolder = new Table();
        labelHolder.add(label).expandX().fillX().padLeft(UiScale.scale(5)).padRight(UiScale.scale(5));

        // The background is added first so the Stack draws it beneath the text.
        add(back);
        add(labelHolder);
    }
}
