package com.prirevik.titanempires2.kingdomui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/** A holder whose one child can be swapped; the child fills it. */
public class ActorWrapper extends Container<Actor> {
    public ActorWrapper(Actor actor) {
        super(actor);
        // fill() makes the child take the wrapper's whole size instead of its preferred size.
        fill();
    }

}
