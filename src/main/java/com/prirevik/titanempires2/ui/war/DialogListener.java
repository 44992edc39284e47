package com.prirevik.titanempires2.ui.war;

/** Hears which answer a dialog was closed with. */
public interface DialogListener {
    /**
     * ConfirmDialog calls this when hidden, with the answer it stored.
     */
    void onChoice(DialogButton button);
}
