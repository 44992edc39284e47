package com.prirevik.titanempires2.kingdomui;

/** The windows a war target can open. */
public enum WindowType {
    /**
     * ScreenLauncher sends a visit request for VIEW_KINGDOM and opens a tooltip for any other
     * type.
     */
    WAR_ATTACK_WINDOW, VIEW_KINGDOM
}
