/*
 * Full-screen overlay table that does not take input, holding a hero portrait and a speech bubble
 * at the bottom corner. The side depends on whether direction's string form starts with "LEFT":
 * then the portrait comes before the bubble on the left, otherwise after it on the right. The
 * table starts fully transparent; show fades it in, and dismiss fades it out and removes it.
 */
package com.prirevik.titanempires2.war.kingdomui;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.UiSkin;

/** A hero at the screen's bottom corner saying a line in a speech bubble; the direction picks the side. */
public class HeroPortrait extends Table {
    public HeroPortrait(UiSkin skin, Object hero, Object direction, String text) {
        setFillParent(true);
        // The table fills its parent, so touches are disabled to let input reach the actors below
        // it.
        setTouchable(Touchable.disabled);
        // direction may be any object; for example, an enum constant named LEFT_x gives the left
        // side, and null gives "null", which gives the right side.
        boolean left = String.valueOf(direction).startsWith("LEFT");
        bottom();
        if (left) left(); else right();
        Table bubble = new Table();
        bubble.setBackground(skin.getDrawable("BaseScreen/gifting/whiterounded"));
        StyledLabel line = new StyledLabel(text, new TextStyle("BD_Hero_Combined", 14, skin.getColor("dark_brown"), TextEffect.NORMAL));
        line.setWrap(true);
        bubble.add(line).width(UiScale.scale(200)).pad(UiScale.scale(6));
        Image portrait = new Image(skin.getDrawable(UiScale.iconName(hero)), Scaling.fit);
        if (left) add(portrait).size(UiScale.scale(96));
        add(bubble).bottom().padBottom(UiScale.scale(40));
        if (!left) add(portrait).size(UiScale.scale(96));
        // Alpha 0 keeps the overlay invisible until show runs.
        getColor().a = 0;
    }

    /** Fades in after delay seconds. */
    public void show(float delay) {
        // For example, show(1) waits one second and then fades in over 0.3 seconds.
        addAction(Actions.sequence(Actions.delay(delay), Actions.fadeIn(0.3f)));
    }

    /** Fades out, then leaves the stage. */
    public void dismiss() {
        addAction(Actions.sequence(Actions.fadeOut(0.3f), Actions.removeActor()));
    }
}
