/*
 * Reports a pass or fail result back to the ConfirmHandler it was built with, acting on that
 * handler's dialog and item button.
 */
package com.prirevik.titanempires2.war.ui;

class ResultCallback implements com.prirevik.titanempires2.game.ResultListener {
    final ConfirmHandler owner;

    ResultCallback(ConfirmHandler callback) {
        owner = callback;
    }

    @Override
    public void onResult(boolean success) {
        // Close on success, otherwise re-enable the button
        if (success) {
            owner.dialog.close();;
        } else {
            owner.item.getButton().setDisabled(false);
        }
    }
};
