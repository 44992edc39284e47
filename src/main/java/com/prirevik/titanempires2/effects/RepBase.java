package com.prirevik.titanempires2.effects;

import com.prirevik.titanempires2.game.entities.Entity;

/** A representation: something drawn on a render layer for one entity. */
public interface RepBase extends Renderable {
    /**
     * The entity whose state this representation draws.
     */
    Entity getEntity();
}
