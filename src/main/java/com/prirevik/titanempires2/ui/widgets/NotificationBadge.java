package com.prirevik.titanempires2.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextStyle;

/** A count on a badge pinned to the top-right corner of another actor; hidden at 0. */
public class NotificationBadge extends StyledLabel {
    private float offsetX, offsetY;
    private Actor target;

    public NotificationBadge(TextStyle style) {
        super("", style);
        setAlignment(Align.center);
        setVisible(false);
    }

    public void setCount(int count) {
        // A count of 0 or less still sets the text but hides the badge.
        setText(String.valueOf(count));
        setVisible(count > 0);
        // At least as wide as it is tall, so a single digit keeps a round or square badge.
        setSize(Math.max(getPrefWidth(), getPrefHeight()), getPrefHeight());
    }

    public void setOffset(float x, float y) {
        offsetX = x;
        offsetY = y;
    }

    /** Pins the badge on target (a group); it follows the target's size. */
    public void attachTo(Actor target) {
        this.target = target;
        // Only a Group can take the badge as a child. For any other actor the target is still
        // tracked, but the badge is not added to it.
        if (target instanceof Group) ((Group) target).addActor(this);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Centres the badge on the target's top-right corner, shifted by the offset.
        if (target != null) setPosition(target.getWidth() - getWidth() / 2 + offsetX, target.getHeight() - getHeight() / 2 + offsetY);
    }
}
