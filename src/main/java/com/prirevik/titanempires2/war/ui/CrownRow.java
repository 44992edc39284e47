/*
 * Lays out three crowns, the first crownsWon of them in the won style and the rest unwon. Won
 * crowns start at scale 0 and grow in turn, each waiting STEP seconds for every earlier won crown.
 * getAnimationDuration gives the time at which the last won crown is full size.
 */
package com.prirevik.titanempires2.war.ui;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.titanempires2.support.UiScale;

/** The three crowns of a battle; the won ones light up one after another. */
public class CrownRow extends Table {
    private static final float STEP = 0.4f;
    private final int crownsWon;

    public CrownRow(ScreenWindow owner, int crownsWon, boolean first, boolean second, boolean third) {
        this.crownsWon = crownsWon;
        int lit = 0;
        for (int i = 0; i < 3; i++) {
            boolean won = i < crownsWon;
            Image crown = new Image(owner.skin.getDrawable(UiScale.iconName("CROWN", won)), Scaling.fit);
            if (won) {
                // A centred origin makes the crown grow from its middle rather than its corner.
                crown.setOrigin(Align.center);
                crown.setScale(0);
                // Won crowns are always the leading ones, so lit matches i. With two won, the
                // first grows over 0 to 0.4 s and the second over 0.4 to 0.8 s, matching 0.4 * 2.
                crown.addAction(Actions.sequence(Actions.delay(STEP * lit++), Actions.scaleTo(1, 1, STEP)));
            }
            add(crown).size(UiScale.scale(48)).pad(UiScale.scale(4));
        }
    }

    /** How long the crowns take to light up. */
    public float getAnimationDuration() {
        return STEP * crownsWon;
    }
}
