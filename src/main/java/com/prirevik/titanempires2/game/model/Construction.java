package com.prirevik.titanempires2.game.model;

/** Something being built or upgraded until an end time (epoch ms, 0 when idle). */
public interface Construction {
    /**
     * Building returns its public upgradeEnd field, which is 0 when idle.
     */
    long getUpgradeEnd();
}
