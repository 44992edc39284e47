package com.prirevik.titanempires2.kingdomui;

/** The requirement a PlayerOffer carries; no caller reads one yet. */
public class RoundEntryRow {
}
