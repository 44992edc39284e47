package com.prirevik.titanempires2.ui;

import com.prirevik.titanempires2.save.PlayerRow;

/** Hears that a player's row in a list was chosen; the target tells where the row is on screen. */
public interface RowSelectListener {
    /**
     * player is the chosen row's data; target locates that row on screen.
     */
    void onSelect(PlayerRow player, WarTarget target);
}
