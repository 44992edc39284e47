/*
 * A table whose only content is its background, the single-player backdrop drawable from the mode
 * selection skin.
 */
package com.prirevik.titanempires2.kingdomui;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.titanempires2.ui.UiSkin;

/** The mode selection screen's side backdrop. */
public class SidePanel extends Table {
    public SidePanel(UiSkin skin) {
        setBackground(skin.getDrawable("ModeSelectionScreen/singleplayer/bg_singleplayer"));
    }
}
