/*
 * Adds a role icon to a message bubble. The background is widened by the icon size plus PADDING.
 * After the base layout, the icon is placed beside the body text and centred vertically on it.
 */
package com.prirevik.titanempires2.kingdomui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.UiSkin;

/** A promotion or demotion in the kingdom: the text beside the new role's icon. */
public class KingdomRoleWidget extends MessageWidget {
    private static final float ICON_SIZE = UiScale.scale(24f);
    private final Image icon = new Image((Drawable) null, Scaling.fit);

    public KingdomRoleWidget(UiSkin skin, String body, boolean fromSelf, Drawable icon) {
        super(skin, body, fromSelf);
        setIcon(icon);
        addActor(this.icon);
    }

    public void setIcon(Drawable drawable) {
        icon.setDrawable(drawable);
    }

    @Override
    public void layout() {
        super.layout();
        // For an own message the icon sits at the background's left inset and the text shifts
        // right to make room. Otherwise the bubble begins at the width minus its background width,
        // and the icon sits at that point plus the inset.
        float left = isFromSelf() ? background.getLeftWidth() : getWidth() - getBackgroundWidth() + background.getLeftWidth();
        if (isFromSelf()) bodyLabel.moveBy(ICON_SIZE + PADDING, 0f);
        // If ICON_SIZE is 24 and the body is 40 high at y 10, the icon's y is 10 + (40 - 24) / 2 =
        // 18.
        icon.setBounds(left, bodyLabel.getY() + (bodyLabel.getHeight() - ICON_SIZE) / 2f, ICON_SIZE, ICON_SIZE);
    }

    @Override
    protected float getBackgroundWidth() {
        return super.getBackgroundWidth() + ICON_SIZE + PADDING;
    }
}
