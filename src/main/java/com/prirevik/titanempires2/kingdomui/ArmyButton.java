package com.prirevik.titanempires2.kingdomui;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.prirevik.titanempires2.ui.UiSkin;
import com.prirevik.titanempires2.ui.WarData;

/**
 * Button bound to one WarData value.
 */
public class ArmyButton extends BaseButton<WarData> {
    public ArmyButton(UiSkin context, Button.ButtonStyle style, WarData war) {
        super(context, style, war);
    }
}
