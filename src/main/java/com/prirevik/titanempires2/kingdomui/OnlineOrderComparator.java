package com.prirevik.titanempires2.kingdomui;

import com.prirevik.titanempires2.save.PlayerKingdomRow;

import java.util.Comparator;

/**
 * Raw Comparator that casts its arguments; only PlayerKingdomRow values may be compared.
 */
final class OnlineOrderComparator implements Comparator {

    OnlineOrderComparator() {
    }

    @Override
    public int compare(Object first, Object second) {
        return compareOnline((PlayerKingdomRow) first, (PlayerKingdomRow) second);
    }

    /**
     * Members whose last-online value is -1 come first, ordered by influence;
     * the others follow with the larger last-online value first.
     */
    public int compareOnline(PlayerKingdomRow first, PlayerKingdomRow second) {
        int dif;
        if (first.member.player.lastOnline == -1) {
            if (second.member.player.lastOnline == -1) {
                // The influence difference is cast to int, so a very large difference can wrap and
                // flip the sign.
                dif = (int) (second.influence - first.influence);
            } else {
                dif = -1;
            }
        } else if (second.member.player.lastOnline == -1) {
            // only the second is -1
            dif = 1;
        } else {
            // neither is -1, larger value first
            dif = first.member.player.lastOnline <= second.member.player.lastOnline ? first.member.player.lastOnline < second.member.player.lastOnline ? 1:0: -1;
        }
        return dif;
    }
    
}
