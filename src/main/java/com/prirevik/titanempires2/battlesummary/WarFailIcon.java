/*
 * Builds a right-aligned badge that layers a fail marker over a base image inside a Stack, both
 * scaled to fit; callers toggle only the upper marker, so the base image stays visible either way.
 */
package com.prirevik.titanempires2.battlesummary;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.titanempires2.ui.UiSkin;

public class WarFailIcon extends Table {

    private Image icon;

    public WarFailIcon(UiSkin skin) {
        // Kept as a field so setIconVisible can reach the marker after construction.
        this.icon = new Image(getFailDrawable(skin), Scaling.fit);

        Stack stack = new Stack();
        stack.add(new Image(getLeftDrawable(skin), Scaling.fit));
        // Added after the base image, so the Stack draws it on top.
        stack.add(icon);

        this.add(stack)
                .expand()
                .fillY()
                .right();
    }

    public void setIconVisible(boolean visible) {
        icon.setVisible(visible);
    }


    private static Drawable getFailDrawable(UiSkin skin) {
        return skin.getDrawable("BaseScreen/kingdom_war/war_x_fail");
    }
    
    private static Drawable getLeftDrawable(UiSkin skin) {
        return skin.getDrawable("WarSummaryScreen/kingdom_war/war_x_left");
    }
}
