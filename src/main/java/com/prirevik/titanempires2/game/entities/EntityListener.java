package com.prirevik.titanempires2.game.entities;

import com.prirevik.titanempires2.game.SignpostType;

/** Hears what happens to the entities of a city. */
public interface EntityListener {
    /**
     * City calls each of these after it has updated its own state.
     */
    void onEntityAdded(GameEntity entity);

    void onEntityRemoved(GameEntity entity);

    void onEntityChanged(GameEntity entity);

    void onEntitySelected(GameEntity entity);

    void onEntityDeselected(GameEntity entity);

    /** A sign of this type went up (shown true) or is hidden (false) over the entity. */
    void onSignpostChanged(GameEntity entity, SignpostType type, boolean shown);

    void onSignpostRemoved(GameEntity entity);

    void onConstructionStarted(GameEntity entity);
}
