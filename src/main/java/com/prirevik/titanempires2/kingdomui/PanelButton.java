/*
 * A BaseButton bound to a PanelData, which is passed to the superclass and also kept here. getItem
 * returns that same panel, so generic item lookups get the PanelData.
 */
package com.prirevik.titanempires2.kingdomui;

import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.prirevik.titanempires2.ui.PanelData;
import com.prirevik.titanempires2.ui.UiSkin;

public class PanelButton extends BaseButton {
    private PanelData panel;

    @Override
    public Object getItem() {
        return getPanel();
    }

    public PanelButton(UiSkin skin, ButtonStyle style, PanelData panel) {
        super(skin, style, panel);
        this.panel = panel;
    }

    public PanelData getPanel() {
        return this.panel;
    }
}
