package com.prirevik.titanempires2.ui.widgets;

/** The icon a toast notification shows. */
public enum NotificationIcon {
    /**
     * One value per icon kind a toast can show.
     */
    FRIEND, NEW_MESSAGE, SHIELD
}
