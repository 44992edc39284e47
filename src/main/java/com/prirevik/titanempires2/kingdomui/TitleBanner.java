/*
 * A banner that stacks a centered, wrapping label over the level-name background image, starting
 * with the kingdom string; setTitle replaces the text later. Its font is fetched through the
 * ResourceBar's app reference, so that reference must be available when the banner is built.
 */
package com.prirevik.titanempires2.kingdomui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.utils.Align;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.UiSkin;

class TitleBanner extends Stack {
    final ResourceBar screen;
    private StyledLabel titleLabel;

    public TitleBanner(ResourceBar bar, UiSkin skin, String kingdom) {
        this.screen = bar;
        Image background = new Image(skin.getDrawable("BaseScreen/attack/singleplayer_level_name_bg"));
        TextStyle labelStyle = new TextStyle(this.screen.app.getFonts().getFont("SoupOfJustice", 14), skin.getColor("driftwood"), TextEffect.SHADOW);
        this.titleLabel = new StyledLabel(kingdom, labelStyle);
        this.titleLabel.setAlignment(Align.center);
        this.titleLabel.setWrap(true);
        add(background);
        add(this.titleLabel);
    }

    public void setTitle(String title) {
        this.titleLabel.setText(title);
    }
}
