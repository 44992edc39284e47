package com.prirevik.titanempires2.war.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Button;

/**
 * A confirmed item of a dialog whose request is under way: the item's button stays disabled until
 * the result comes (ResultCallback closes the dialog on success or enables the button again).
 */
class ConfirmHandler {
    /**
     * Closed when the request succeeds.
     */
    final ScreenWindow dialog;
    /**
     * Its button is enabled again when the request fails.
     */
    final Item item;

    ConfirmHandler(ScreenWindow dialog, Item item) {
        this.dialog = dialog;
        this.item = item;
    }

    /** An entry of the dialog with its own button. */
    interface Item {
        /**
         * The button that stays disabled while the request runs.
         */
        Button getButton();
    }
}
