package com.prirevik.titanempires2.kingdomui;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

/** A titan's unused item slot in the army tab: the slot background alone. */
class EmptySlotView extends Table {
    EmptySlotView(ProfileView view) {
        // Same background as ItemSlotView, so empty and filled slots match.
        setBackground(view.skin.getDrawable("BaseScreen/friends/BG"));
    }
}
