/*
 * Stacks a rank icon under a centred level label, both styled through the skin. Every constructor
 * chains to the five-argument one, which builds the parts and then calls setRank, the same method
 * callers use later to update the badge.
 */
package com.prirevik.titanempires2.kingdomui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.titanempires2.support.UiScale;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextEffect;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.UiSkin;

/** A rank badge: the rank's icon with the level written on it (no level below 1). */
public class HeroIcon extends Stack {
    /**
     * Kept because setRank looks up drawables after construction.
     */
    private final UiSkin skin;
    private final Image icon;
    private final StyledLabel levelLabel;

    public HeroIcon(UiSkin skin, int fontSize) {
        // Builds with no rank and level 0, so the label starts empty until setRank is called.
        this(skin, null, 0, 0, fontSize);
    }

    /** A hero's icon with its level and no rank points. */
    public HeroIcon(UiSkin skin, Object rank, int level, int fontSize) {
        this(skin, rank, level, -1, fontSize);
    }

    public HeroIcon(UiSkin skin, Object rank, int level, int points, int fontSize) {
        this.skin = skin;
        icon = new Image(skin.getDrawable(UiScale.iconName(rank)), Scaling.fit);
        levelLabel = new StyledLabel("", new TextStyle("BD_Hero_Combined", fontSize, skin.getColor("white"), TextEffect.SHADOW));
        levelLabel.setAlignment(Align.center);
        add(icon);
        add(levelLabel);
        setRank(rank, level, points);
    }

    /**
     * Swaps the icon drawable for the rank's icon and rewrites the level text.
     */
    public void setRank(Object rank, int level, int points) {
        icon.setDrawable(skin.getDrawable(UiScale.iconName(rank)));
        // For example, level 7 shows "7", while level 0 or -3 shows an empty label.
        levelLabel.setText(level > 0 ? String.valueOf(level) : "");
    }

    public Image getIcon() {
        return icon;
    }
}
