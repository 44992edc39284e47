package com.prirevik.titanempires2.ui.war;

/** The answer picked in a dialog: its first or second button, or none (closed another way). */
public enum DialogButton {
    /**
     * CANCEL is what ConfirmDialog reports when no button was pressed.
     */
    BUTTON_1, BUTTON_2, CANCEL
}
