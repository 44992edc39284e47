/*
 * Builds a two-row column: a localized heading above an orange button, whose click is handled by a
 * DiamondsClickListener holding the same screen.
 */
package com.prirevik.titanempires2.battle;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.titanempires2.kingdomui.LabelButton;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;

/** The treasure screen's left column: the one chest tab and an info button that opens the treasure help. */
class ChestTabs extends Table {
    ChestTabs(TreasureScreen screen) {
        // One style, coloured from the screen's skin, serves both the heading and the button text.
        TextStyle style = new TextStyle("SoupOfJustice", 16, screen.skin.getColor("white"), TextEffect.SHADOW);
        // row() closes the heading's row, so the button sits below it.
        add(new StyledLabel(LocalizedText.genericText("TREASURE"), style)).padBottom(UiScale.scale(10f)).row();
        LabelButton info = new LabelButton(screen.skin.getDrawable("BaseScreen/buttons/button_orange"), new StyledLabel(LocalizedText.genericText("INFO"), style));
        info.addListener(new DiamondsClickListener(screen));
        // Width goes through UiScale like the padding.
        add(info).width(UiScale.scale(110f));
    }
}
