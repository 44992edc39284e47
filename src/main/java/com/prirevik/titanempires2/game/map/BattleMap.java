package com.prirevik.titanempires2.game.map;

import com.badlogic.gdx.utils.Array;

/** A map that a battle is fought on: its ground and the buildings standing on it. */
public interface BattleMap extends StrategyMap {
    Array<MapEntity> getEntities();
}
