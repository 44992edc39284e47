package com.prirevik.titanempires2.war.kingdomui;

/** Something running for a total time, with some of it left (milliseconds). */
public interface ProgressSource {
    /**
     * The whole run time, in milliseconds.
     */
    long getTotal();

    /**
     * The time still left of getTotal(), in milliseconds.
     */
    long getRemaining();
}
