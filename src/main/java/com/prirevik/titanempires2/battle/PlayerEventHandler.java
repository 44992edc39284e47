package com.prirevik.titanempires2.battle;

import com.prirevik.titanempires2.game.events.GameEventListener;
import com.prirevik.titanempires2.game.events.PlayerUpdatedEvent;

/** The player's resources changed: the diamond counter shows the new total. */
class PlayerEventHandler implements GameEventListener<PlayerUpdatedEvent> {
    final TreasureScreen screen;

    PlayerEventHandler(TreasureScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onEvent(PlayerUpdatedEvent event) {
        // This runs on every player update, not only diamond changes, so the counter rereads the
        // total each time.
        screen.updateDiamondCounter(false);
    }
}
