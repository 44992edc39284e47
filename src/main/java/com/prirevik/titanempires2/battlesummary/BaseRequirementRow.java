/*
 * Builds a warning row that tells the player how many more bases the kingdom needs, as an
 * exclamation icon beside a wrapped yellow label. The text is chosen once in the constructor, so a
 * different count needs a new row.
 */
package com.prirevik.titanempires2.battlesummary;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.UiSkin;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.UiScale;

public class BaseRequirementRow extends WarPanelBase {
    public BaseRequirementRow(UiSkin skin, int basesNeeded) {
        super(skin);
        Image icon = new Image(skin.getDrawable("BaseScreen/tutorial/tutorial_exclaim"), Scaling.fit);
        TextStyle labelStyle = new TextStyle(this.app.getFonts().getFont("BD_Hero_Combined", 12), skin.getColor("yellow"), TextEffect.SHADOW);
        StyledLabel label = new StyledLabel(LocalizedText.formatText("KINGDOM_NEEDS_MORE_BASES", new Object[]{Integer.valueOf(basesNeeded)}), labelStyle);
        label.setWrap(true);
        // Only a count of exactly one swaps in the singular message; any other value, zero and
        // negatives included, keeps the formatted text.
        if (basesNeeded == 1) {
            label.setText(LocalizedText.genericText("KINGDOM_NEEDS_ONE_MORE_BASE"));
        }
        getContentTable().add(icon).size(UiScale.scale(40.0f));
        // The label height is the inherited row height minus the 5-unit top and bottom padding, so
        // the cell fits inside the row.
        getContentTable().add(label).width(UiScale.scale(140.0f)).height(this.rowHeight - UiScale.scale(10.0f)).padTop(UiScale.scale(5.0f)).padBottom(UiScale.scale(5.0f)).padRight(this.sidePadding);
    }
}
