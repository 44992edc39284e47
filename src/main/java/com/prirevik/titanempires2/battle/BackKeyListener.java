/*
 * A tween callback that sends its owner back only for the two listed event types, and only while
 * the owner allows going back and still has entities.
 */
package com.prirevik.titanempires2.battle;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class BackKeyListener implements TweenCallback
{
    final ActorHandler owner;

    BackKeyListener(ActorHandler owner)
    {
        this.owner = owner;
    }

    @Override
    public void onEvent(int type, BaseTween<?> source)
    {
        // only the 256 and 8 event types trigger going back
        if ((type == 256 || type == 8)
                && owner.canGoBack() && owner.entities != null)
        {
            owner.goBack();
        }
    }
}
