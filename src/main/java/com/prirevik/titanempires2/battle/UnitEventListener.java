/*
 * Forwards each wall event to the arena screen's onWallEvent, casting the event target to Wall, so
 * every wall event must target a Wall.
 */
package com.prirevik.titanempires2.battle;

import com.prirevik.titanempires2.game.entities.Wall;
import com.prirevik.titanempires2.game.events.GameEventListener;
import com.prirevik.titanempires2.game.events.WallEvent;

class UnitEventListener implements GameEventListener<WallEvent>
{
    final ArenaScreen screen;
    
    UnitEventListener(ArenaScreen screen)
    {
        this.screen = screen;
    }
    
    @Override
    public void onEvent(WallEvent event)
    {
        screen.onWallEvent((Wall)event.getTarget());
    }
}
