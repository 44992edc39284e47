package com.prirevik.titanempires2.effects;

import com.badlogic.gdx.utils.Array;

/**
 * A waterfall, in tiles: its falling stretches and the splashes at their feet.
 */
public class WaterfallData {
    /**
     * Both lists start empty and are filled in place. The fields are never reassigned.
     */
    public final Array<WaterfallSegmentData> segments = new Array<>();
    public final Array<WaterfallSplashData> splashes = new Array<>();
}
