package com.prirevik.titanempires2.effects;

import com.badlogic.gdx.Gdx;
import com.prirevik.titanempires2.GameApp;
import com.prirevik.titanempires2.game.entities.Entity;
import com.prirevik.titanempires2.game.events.EventListener;
import com.prirevik.titanempires2.ui.UiSkin;

/**
 * A bubble over an entity: a screen-space actor that the representation manager keeps over the
 * entity, built by the subclass. While active it heeds the events that reach it.
 */
public abstract class BaseBubble extends BaseEffect {

    /** The manager that holds the bubble's actor. */
    protected RepresentationManager representation;
    /** The running game (null when no GameApp runs, as in tests). */
    final GameApp app;

    public BaseBubble(UiSkin skin, RepresentationManager rep, Entity entity, boolean allegiance) {
        // A bubble is never owned by the player: ownedByPlayer is always false here.
        super(skin, rep, entity, allegiance, false);
        this.representation = rep;
        // Taken from the running application; it stays null when the listener is not a GameApp, so
        // every use must check it.
        this.app = Gdx.app != null && Gdx.app.getApplicationListener() instanceof GameApp
                ? (GameApp) Gdx.app.getApplicationListener() : null;
    }

    /** Listens to the events of the type that reach the bubble's effect. */
    public <T> void addEventListener(Class<T> type, EventListener<? super T> listener) {
        // Goes through BaseEffect, so the listener is removed again when the effect is reset.
        addListener(type, listener);
    }

    /** The bubble's width on the screen. */
    protected abstract float getWidth();
}
