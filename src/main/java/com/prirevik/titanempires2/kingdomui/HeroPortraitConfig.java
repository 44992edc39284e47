package com.prirevik.titanempires2.kingdomui;

import com.prirevik.titanempires2.game.entity.Hero;
import com.prirevik.titanempires2.ui.UiSkin;

/** What a HeroPortrait shows; padding is the portrait's inset as a fraction of its width. */
public class HeroPortraitConfig {
    /**
     * skin and hero have no default and must be set before building a portrait.
     */
    public UiSkin skin;
    public Hero hero;
    public boolean enabled = true;
    public boolean clickable = true;
    public boolean showLevel = true;
    public boolean showRarity = true;
    public boolean showLock;
    public boolean showStars;
    public boolean showName;
    /**
     * Defaults to 0, which means no inset.
     */
    public float padding;
}
