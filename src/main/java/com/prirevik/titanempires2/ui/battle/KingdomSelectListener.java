package com.prirevik.titanempires2.ui.battle;

import com.prirevik.titanempires2.save.KingdomRow;

/** Hears that a kingdom was chosen from a list. */
public interface KingdomSelectListener {
    /**
     * Called with the row the user picked from a kingdom list.
     */
    void onKingdomSelected(KingdomRow kingdom);
}
