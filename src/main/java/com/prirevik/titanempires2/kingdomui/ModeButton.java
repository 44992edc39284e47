package com.prirevik.titanempires2.kingdomui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;

/**
 * The war button of the mode selection. While the player's kingdom is at war it carries a badge,
 * which goes once the button is pressed.
 */
class ModeButton extends ActionButton {

    private final BonusBadge warBadge;

    ModeButton(ModeSelectionTable owner, boolean activeWar) {
        super(owner.skin.getDrawable("BaseScreen/buttons/button_tan"));
        // The font comes from the app's font set, so app must be ready before this button is
        // built.
        TextStyle titleStyle = new TextStyle(app.getFonts().getFont("SoupOfJustice", 24), owner.skin.getColor("white"), TextEffect.SHADOW);
        StyledLabel warLabel = new StyledLabel(LocalizedText.genericText("MODE_WAR"), titleStyle);

        Table icon = new Table();
        icon.add(new Image(owner.skin.getDrawable(UiScale.iconName("WAR_CONQUEST")), Scaling.fit)).expand().fill().pad(UiScale.scale(5.0f));
        Table bottom = new Table();
        bottom.add(warLabel).expand().bottom().padBottom(UiScale.scale(5.0f));

        // Stacked so the title sits over the bottom of the icon.
        Stack contents = new Stack();
        contents.add(icon);
        contents.add(bottom);
        getContentTable().add(contents).expand().fill();

        warBadge = new BonusBadge(owner.skin, "!");
        Table badgeTable = new Table();
        badgeTable.add(warBadge).expand().top().right();
        // Shown only if a war was active when built. Once hidden by a press, it stays hidden for
        // this button.
        warBadge.setVisible(activeWar);
        // The overlay puts the badge above the contents, in the top-right corner.
        getOverlay().add(badgeTable).expand().fill();
    }

    /** The player went to the war, so the war's badge has been seen. */
    void onPressed() {
        warBadge.setVisible(false);
    }
}
