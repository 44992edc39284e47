/*
 * Builds the call-to-action bubble used for train and research. It is a 250 by 200 ActionButton on
 * the shared cta background, showing the given icon at 80% opacity and wired to the caller's
 * listener.
 */
package com.prirevik.titanempires2.effects;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.titanempires2.kingdomui.ActionButton;

class CtaBubble extends Table {

    final BuildingBubble owner;

    public CtaBubble(BuildingBubble owner, String icon, ChangeListener listener) {
        this.owner = owner;
        Image image = new Image(owner.skin.getDrawable(icon), Scaling.fit);
        image.getColor().a = 0.8f;
        ActionButton button = new ActionButton(owner.skin.getDrawable("BaseScreen/region_base_new/cta_bubbles"));
        button.getContentTable().add(image).size(100).padBottom(25);

        // Added as an ordinary scene2d listener, so it receives the button's ChangeEvent.
        button.addListener(listener);

        this.add(button).height(200).width(250);
    }
}
