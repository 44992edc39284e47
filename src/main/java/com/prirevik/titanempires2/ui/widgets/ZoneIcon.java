package com.prirevik.titanempires2.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.titanempires2.game.tutorial.TutorialHint;
import com.prirevik.titanempires2.ui.UiSkin;

/** A tutorial hint's marker on a war zone; it turns about its centre. */
public class ZoneIcon extends Image {
    private final TutorialHint hint;

    public ZoneIcon(UiSkin skin, TutorialHint hint) {
        // Scaling.fit keeps the marker's aspect ratio inside its bounds.
        super(skin.getDrawable("BaseScreen/tutorial/tutorial_exclaim"), Scaling.fit);
        this.hint = hint;
        // The origin is at the centre, so rotation turns the icon in place instead of about its
        // corner.
        setOrigin(Align.center);
    }

    public TutorialHint getHint() {
        return hint;
    }
}
