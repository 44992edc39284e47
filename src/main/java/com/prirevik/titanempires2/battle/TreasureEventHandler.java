package com.prirevik.titanempires2.battle;

import com.prirevik.titanempires2.game.events.GameEventListener;
import com.prirevik.titanempires2.game.events.TreasureUpdatedEvent;

/** The treasure state changed: the buy-one button is rebuilt (it may have become free). */
class TreasureEventHandler implements GameEventListener<TreasureUpdatedEvent> {
    final TreasureScreen screen;

    TreasureEventHandler(TreasureScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onEvent(TreasureUpdatedEvent event) {
        // Events are ignored while chestTable is null; the button is rebuilt only once the chest
        // table exists.
        if (screen.chestTable != null) screen.refreshBuyOneButton();
    }
}
