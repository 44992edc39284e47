package com.prirevik.titanempires2.ui.screens;

/** Where a screen is in its life: not set up yet, building its UI, or ready. */
public enum ScreenState {
    /**
     * Declared in lifecycle order: UNINITIALIZED, then CREATING, then CREATED.
     */
    UNINITIALIZED, CREATING, CREATED
}
