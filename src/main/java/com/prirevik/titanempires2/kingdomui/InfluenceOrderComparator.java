/*
 * Orders kingdom member rows by influence, highest first; the untyped compare casts both arguments
 * to PlayerKingdomRow and delegates.
 */
package com.prirevik.titanempires2.kingdomui;

import com.prirevik.titanempires2.save.PlayerKingdomRow;

import java.util.Comparator;

final class InfluenceOrderComparator implements Comparator {

    InfluenceOrderComparator() {
    }

    @Override
    public int compare(Object first, Object second) {
        return compareInfluence((PlayerKingdomRow) first, (PlayerKingdomRow) second);
    }

    /**
     * Higher influence first.
     */
    public int compareInfluence(PlayerKingdomRow first, PlayerKingdomRow second) {
        // Example: first 300, second 120 gives -180, so first sorts ahead.
        return (int) (second.influence - first.influence);
    }
    
}
