package com.prirevik.titanempires2.battle;

import com.prirevik.titanempires2.save.WarBase;

import java.util.Comparator;

/** Orders a zone's bases strongest first (by difficulty, then rating), then by player id. */
class BaseOrderComparator implements Comparator<WarBase> {
    @Override
    public int compare(WarBase a, WarBase b) {
        // The operands are swapped, so a higher difficulty ordinal sorts first.
        int result = Integer.compare(b.difficulty.ordinal(), a.difficulty.ordinal());
        if (result == 0) {
            // A higher rating comes first when the difficulty is equal.
            result = Float.compare(b.mmr, a.mmr);
        }
        if (result == 0) {
            // Ascending id is the last tie-break, so the order stays fixed.
            result = Long.compare(a.userInfo.id, b.userInfo.id);
        }
        return result;
    }
}
