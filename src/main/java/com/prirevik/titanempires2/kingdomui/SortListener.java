package com.prirevik.titanempires2.kingdomui;

/** Listener for a change in sort mode. */
public interface SortListener {

    /**
     * Called with the new mode, and also again when records are set, to sort the list.
     */
    void onSortModeChanged(SortMode mode);
}
