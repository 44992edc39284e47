package com.prirevik.titanempires2.network.messages;

/** The zone of the war map a group of bases is assigned to; UNASSIGNED bases are in none. */
public enum WarGroup {
    /**
     * UNASSIGNED is declared first and is the default in WarGroupInfo.
     */
    UNASSIGNED, LEFT, CENTER, RIGHT
}
