/*
 * Builds a column of orange buttons, one per ProfileTab constant in declaration order, each
 * labelled with the localized text for that constant's name. A change on a button calls
 * ProfileView.selectTab with its tab. An empty expanding cell added after the loop takes the
 * leftover height, so the buttons stay packed at the top.
 */
package com.prirevik.titanempires2.kingdomui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;

/** The profile's left column: one button per tab, each opening its tab. */
class ProfileSidebar extends Table {
    ProfileSidebar(final ProfileView view) {
        setBackground(view.skin.getDrawable("BaseScreen/profile/bg_tan_lighter"));
        TextStyle style = new TextStyle("SoupOfJustice", 18, view.skin.getColor("white"), TextEffect.SHADOW);
        for (final ProfileTab tab : ProfileTab.values()) {
            LabelButton button = new LabelButton(view.skin.getDrawable("BaseScreen/buttons/button_orange"), LocalizedText.genericText(tab.name()), style);
            button.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    view.selectTab(tab);
                }
            });
            // Each button fills the column's width at a scaled height of 40, with scaled padding
            // of 5 on every side.
            add(button).expandX().fillX().height(UiScale.scale(40)).pad(UiScale.scale(5)).row();
        }
        add().expand();
    }
}
