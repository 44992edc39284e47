/*
 * Makes a war zone tab button whose label is built from the tab's enum constant name, so the label
 * text always follows the constant and needs no localized string.
 */
package com.prirevik.titanempires2.war.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.prirevik.titanempires2.kingdomui.BaseButton;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.UiSkin;

/** A tab of the war zone window, labelled with its tab's name. */
public class TabButton extends BaseButton<AttackTabType> {
    public TabButton(UiSkin skin, Button.ButtonStyle style, AttackTabType type) {
        super(skin, style, type);
        String name = type.name();
        // The first character is kept as it is and the rest is lower-cased, with underscores left
        // in place: a constant named FOO_BAR would read "Foo_bar".
        add(new StyledLabel(name.charAt(0) + name.substring(1).toLowerCase(), new TextStyle("SoupOfJustice", 16, skin.getColor("white"), TextEffect.SHADOW)));
    }
}
