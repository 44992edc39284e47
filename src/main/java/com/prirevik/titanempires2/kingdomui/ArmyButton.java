/*
 * Specializes the generic base button for WarRound values, handing the skin, button style and
 * round straight to the parent constructor without adding any behavior.
 */
package com.prirevik.titanempires2.kingdomui;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.prirevik.titanempires2.ui.UiSkin;
import com.prirevik.titanempires2.ui.WarRound;

/**
 * Button bound to one WarRound value.
 */
public class ArmyButton extends BaseButton<WarRound> {
    public ArmyButton(UiSkin context, Button.ButtonStyle style, WarRound war) {
        super(context, style, war);
    }
}
