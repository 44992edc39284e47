/*
 * Builds a one-cell table that holds the hero's unit-type description as a label, in a 12-point
 * font and the skin's dark brown taken from the tavern screen.
 */
package com.prirevik.titanempires2.battle;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.titanempires2.game.entity.Hero;
import com.prirevik.titanempires2.support.LocalizedText;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;

/** The hero's unit description, wrapped under its equipment. */
class HeroInfoPanel extends Table {
    HeroInfoPanel(TavernScreen screen, Hero hero) {
        StyledLabel text = new StyledLabel(LocalizedText.unitDescription(hero.getUnitType()),
                new TextStyle(screen.app.getFonts().getFont("BD_Hero_Combined", 12), screen.skin.getColor("dark_brown"), TextEffect.NORMAL));
        text.setWrap(true);
        // Wrapping needs a fixed cell width: the label breaks its lines against 180 units, scaled
        // for the screen.
        add(text).width(UiScale.scale(180f));
    }
}
