/*
 * Tooltip table whose preferred size comes from two overridable hooks. The width is always
 * getTooltipWidth; the height is getTooltipHeight when that is positive, and otherwise the table's
 * own layout of the title over the wrapped body. Subclasses resize the panel by overriding these
 * hooks.
 */
package com.prirevik.titanempires2.ui.kingdomui;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.UiSkin;

/** A tooltip panel: a title over wrapped text, sized by getTooltipWidth/Height. */
public class InfoTooltip extends Table {
    public InfoTooltip(UiSkin skin, String title, String text) {
        setBackground(skin.getDrawable("BaseScreen/friends/BG"));
        pad(UiScale.scale(8));
        add(new StyledLabel(title, new TextStyle("SoupOfJustice", 18, skin.getColor("white"), TextEffect.SHADOW))).row();
        StyledLabel body = new StyledLabel(text, new TextStyle("BD_Hero_Combined", 14, skin.getColor("white"), TextEffect.NORMAL));
        // A wrapped label needs a width to break against; here that comes from the fixed preferred
        // width the table gets from getTooltipWidth.
        body.setWrap(true);
        body.setAlignment(Align.center);
        add(body).expand().fill().padTop(UiScale.scale(4));
    }

    protected float getTooltipWidth() {
        return UiScale.scale(220);
    }

    /** 0 lets the text decide the height. */
    protected float getTooltipHeight() {
        return 0;
    }

    @Override
    public float getPrefWidth() {
        return getTooltipWidth();
    }

    @Override
    public float getPrefHeight() {
        // Any value of 0 or less, including the default 0, falls back to the layout height. For
        // example, a subclass returning 150 gets exactly 150 whatever the text length.
        return getTooltipHeight() > 0 ? getTooltipHeight() : super.getPrefHeight();
    }
}
