/*
 * Orders kingdom member rows by the member's titan power, highest first; compare casts its
 * arguments to PlayerKingdomRow.
 */
package com.prirevik.titanempires2.kingdomui;

import com.prirevik.titanempires2.save.PlayerKingdomRow;

import java.util.Comparator;

final class TitanPowerOrderComparator implements Comparator {

    TitanPowerOrderComparator() {
    }

    @Override
    public int compare(Object first, Object second) {
        return compareTitanPower((PlayerKingdomRow) first, (PlayerKingdomRow) second);
    }

    /**
     * Higher titan power first.
     */
        public int compareTitanPower(PlayerKingdomRow first, PlayerKingdomRow second) {
            int dif = 0;
                // Both values are reduced to int before subtracting; for example, first 500 and
                // second 800 give 300, so first sorts after.
                dif = second.member.titanPower.intValue() - first.member.titanPower.intValue();
            return dif;
        }
    
}
