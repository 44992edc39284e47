package com.prirevik.titanempires2.war.kingdomui;

/** Hears the text entered in a TextInputDialog, and when that dialog closes. */
public interface TextInputListener {
    /**
     * Gets the field's text when OK is pressed; it may be empty.
     */
    void setMessage(String message);

    /**
     * Called whenever the dialog is hidden, after any setMessage.
     */
    void onClose();
}
