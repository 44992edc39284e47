package com.prirevik.titanempires2.ui;

import com.badlogic.gdx.math.Vector2;

/** Something that can be attacked in a war (a base card): where it is on screen and whose it is. */
public interface WarTarget {
    /**
     * WarTargetPresenter places opened actors relative to this point, in stage coordinates.
     */
    Vector2 getAnchorPoint();

    Vector2 getSize();

    Vector2 getPosition();

    long getRegionId();

    long getTargetId();

    long getOwnerId();

    String getTargetName();

    String getSubtitle();
}
