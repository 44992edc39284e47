package com.prirevik.titanempires2.battle;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

/**
 * Change listener that runs the task once when it is not already in the k state.
 */
class DismissListener extends ChangeListener
{
    final ActorHandler owner;
    final b.a.d_2 task;

    DismissListener(ActorHandler owner, b.a.d_2 task)
    {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor)
    {
        // Only call d when k reports false.
        if (task.k() == false)
        {
            task.d();
        }
    }

}
