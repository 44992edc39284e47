package com.prirevik.titanempires2.battle;

import com.prirevik.titanempires2.effects.CapturePointBadge;
import com.prirevik.titanempires2.effects.EffectType;

/**
 * Tween callback that shakes the camera and plays the destroyed effect on its badge when the drop
 * ends.
 */
class BuildingDestroyedListener implements b.a.m
{
    final BattleScreen screen;
    final CapturePointBadge building;
    
    BuildingDestroyedListener(BattleScreen screen, CapturePointBadge building)
    {
        this.screen = screen;
        this.building = building;
    }
    
    @Override
    public void a(int type, b.a.a_2<?> source)
    {
        // Shake goes through the batch's controller, which render keeps pointing at the screen's
        // controller.
        screen.scale.getCameraController().shake(0.5f);

        building.playEffect(EffectType.Building_Destroyed, 300L, 1.0f, false);
    }
}
