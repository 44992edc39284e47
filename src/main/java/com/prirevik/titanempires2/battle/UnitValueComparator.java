/*
 * Orders soldiers by ascending strength. Comparing strength 7 with 3 returns 4, so the stronger
 * soldier sorts after the weaker one.
 */
package com.prirevik.titanempires2.battle;

import java.util.Comparator;

import com.prirevik.titanempires2.game.entities.Soldier;

class UnitValueComparator implements Comparator<Soldier>
{
    final BattleScreen screen;
    
    UnitValueComparator(BattleScreen screen)
    {
        this.screen = screen;
    }
    
    @Override
    public int compare(Soldier arg0, Soldier arg1)
    {
        int value0 = arg0.getStrength();
        int value1 = arg1.getStrength();
        return value0 - value1;
    }
}
