/*
 * A tween callback run after a badge's drop animation. It ignores the event type, shakes the
 * camera through the batch's controller with 0.5, and plays the building-destroyed effect on the
 * badge with the arguments 300, 1.0 and false.
 */
package com.prirevik.titanempires2.battle;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;
import com.prirevik.titanempires2.effects.CapturePointBadge;
import com.prirevik.titanempires2.effects.EffectType;

class BuildingDestroyedListener implements TweenCallback
{
    final BattleScreen screen;
    final CapturePointBadge building;
    
    BuildingDestroyedListener(BattleScreen screen, CapturePointBadge building)
    {
        this.screen = screen;
        this.building = building;
    }
    
    @Override
    public void onEvent(int type, BaseTween<?> source)
    {
        screen.scale.getCameraController().shake(0.5f);

        building.playEffect(EffectType.Building_Destroyed, 300L, 1.0f, false);
    }
}
