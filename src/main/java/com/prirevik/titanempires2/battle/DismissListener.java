/*
 * Kills the given timeline when the actor it listens to reports a change, and leaves an already
 * finished timeline alone; the owner is only stored.
 */
package com.prirevik.titanempires2.battle;

import aurelienribon.tweenengine.Timeline;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class DismissListener extends ChangeListener
{
    final ActorHandler owner;
    final Timeline task;

    DismissListener(ActorHandler owner, Timeline task)
    {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor)
    {
        // Only call kill when isFinished reports false.
        if (task.isFinished() == false)
        {
            task.kill();
        }
    }

}
