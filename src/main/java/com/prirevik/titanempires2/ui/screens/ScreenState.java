package com.prirevik.titanempires2.ui.screens;

/**
 * Where a screen is in its life: UNINITIALIZED until it is first shown, READY after.
 */
public enum ScreenState {
    UNINITIALIZED, READY
}
