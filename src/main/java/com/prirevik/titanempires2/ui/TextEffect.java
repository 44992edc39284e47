package com.prirevik.titanempires2.ui;

/** How a StyledLabel draws its text: plain, or over a dark drop shadow. */
public enum TextEffect {
    /**
     * Only SHADOW changes drawing, adding a pass in StyledLabel.draw.
     */
    NORMAL, SHADOW
}
