/*
 * Static factory that builds a new header Table on each call and keeps no state between calls.
 * When the listener is null, the bar holds only the title; otherwise a square back button wired to
 * that listener comes first.
 */
package com.prirevik.titanempires2.ui.kingdom;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.titanempires2.kingdomui.LabelButton;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.UiSkin;

/** A screen's header: its title on a dark bar, with a back button when a back listener is given. */
public final class HeaderBar {
    private HeaderBar() {
    }

    public static Table create(UiSkin skin, String title, ChangeListener backListener) {
        Table bar = new Table();
        bar.setBackground(skin.getDrawable("WarScreen/kingdom_war/war_bg_black"));
        TextStyle style = new TextStyle("SoupOfJustice", 24, skin.getColor("white"), TextEffect.SHADOW);
        // With a listener, the button takes the first cell at the fixed button size. The title's
        // expandX then takes the remaining width in either case.
        if (backListener != null) {
            LabelButton back = new LabelButton(skin.getDrawable("BaseScreen/buttons/button_tan"), "<", style);
            back.addListener(backListener);
            bar.add(back).size(UiScale.BUTTON_SIZE).pad(UiScale.scale(4));
        }
        bar.add(new StyledLabel(title, style)).expandX();
        return bar;
    }
}
