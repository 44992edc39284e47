package com.prirevik.titanempires2.kingdomui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

/** The world-space table holding an anchored popup. */
public class PopupContainer extends Table {
    /**
     * The popup this table was made for; the constructor does not add it to the table.
     */
    final Actor popup;

    public PopupContainer(Actor popup) {
        this.popup = popup;
    }
}
