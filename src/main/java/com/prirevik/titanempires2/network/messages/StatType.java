package com.prirevik.titanempires2.network.messages;

/** Player statistics counted on the client. */
public enum StatType {
    /**
     * The only statistic declared, with ordinal 0.
     */
    JOIN_EMPIRE
}
