package com.prirevik.titanempires2.battle;

import com.prirevik.titanempires2.save.WarBase;

import java.util.Comparator;

/** Orders the bases not yet in a zone by town centre level, highest first, then by name. */
class UnassignedBaseOrderComparator implements Comparator<WarBase> {
    @Override
    public int compare(WarBase a, WarBase b) {
        // b is compared to a for highest first: levels 5 and 3 put the level-5 base first.
        int result = Integer.compare(b.townCenterLevel, a.townCenterLevel);
        if (result == 0) {
            // Equal levels fall back to names, ignoring case.
            result = a.userInfo.name.compareToIgnoreCase(b.userInfo.name);
        }
        return result;
    }
}
