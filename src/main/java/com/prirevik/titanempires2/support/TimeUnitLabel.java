package com.prirevik.titanempires2.support;

/** The time units durations are written in; each name is a key of the time bundle ("%dm"). */
enum TimeUnitLabel {
    /**
     * Renaming a constant changes the bundle key it is looked up by.
     */
    DAYS, HOURS, MINUTES, SECONDS
}
