package com.prirevik.titanempires2.game.logic;

/** What an attack is fought for: a raid on another player's town, or a base in a war. */
public enum AttackType {
    /**
     * WAR selects the smaller loot bonus in LootLogic; anything else counts as RAID.
     */
    RAID, WAR
}
