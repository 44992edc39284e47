package com.prirevik.titanempires2.war.kingdomui;

import com.prirevik.titanempires2.ui.UiSkin;

/** Rank points out of the next rank's threshold. */
public class RankBar extends ProgressMeter {
    private float points, threshold;

    public RankBar(UiSkin skin, int height) {
        super(skin, height);
    }

    /** Shows points of threshold; animate is for the caller's RankProgressAction, so the bar itself jumps. */
    public void setProgress(float points, float threshold, boolean animate) {
        // The raw values are kept for getPoints and getThreshold; animate is not read here.
        this.points = points;
        this.threshold = threshold;
        // A threshold of 0 or below shows an empty bar instead of dividing by zero; 150 of 300
        // gives 0.5.
        setProgress(threshold > 0 ? points / threshold : 0);
    }

    public float getPoints() {
        return points;
    }

    public float getThreshold() {
        return threshold;
    }
}
