/*
 * Adapts a scene2d ChangeListener to an ActorHandler. Each change event from the actor it is
 * attached to goes to handler.handle, along with that actor.
 */
package com.prirevik.titanempires2.battle;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class ActorChangeListener extends ChangeListener {
        final ActorHandler handler;

        ActorChangeListener(ActorHandler handler) {
                this.handler = handler;
        }

        @Override
        public void changed(ChangeEvent event, Actor actor) {
                handler.handle(actor);
        }
}
