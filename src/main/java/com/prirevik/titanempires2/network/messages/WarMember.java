package com.prirevik.titanempires2.network.messages;

import com.prirevik.titanempires2.save.PlayerInfo;

/** One base of a war group: its player and the level of its town centre. */
public class WarMember {
    public PlayerInfo player = new PlayerInfo();
    /**
     * A new member starts at level 1 with a new PlayerInfo, so none of its default fields are
     * null.
     */
    public Integer townCenterLevel = 1;
}
