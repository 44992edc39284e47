package com.prirevik.titanempires2.war.kingdomui;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.titanempires2.ui.UiSkin;

/** An icon in a slot that can be selected (checked); the selected one shows a highlighted slot. */
public class SelectableIcon extends Button {
    public SelectableIcon(UiSkin skin, Drawable icon) {
        // The slot is the up image, there is no down image, and the border shows while the icon is
        // checked.
        super(new ButtonStyle(skin.getDrawable("WarScreen/kingdom_war/war_popup_slot"), null,
                skin.getDrawable("BaseScreen/heroes/border_available")));
        // The padding of 4 is not scaled; Scaling.fit keeps the icon's aspect ratio.
        add(new Image(icon, Scaling.fit)).expand().fill().pad(4);
    }
}
