/*
 * A BaseButton typed to InfoPanel that adds nothing of its own and passes the skin, style and
 * panel straight to the superclass.
 */
package com.prirevik.titanempires2.kingdomui;

import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.prirevik.titanempires2.ui.InfoPanel;
import com.prirevik.titanempires2.ui.UiSkin;

public class StyledInfoButton extends BaseButton<InfoPanel> {

    public StyledInfoButton(UiSkin skin, ButtonStyle style, InfoPanel panel) {
        super(skin, style, panel);

    }

}
