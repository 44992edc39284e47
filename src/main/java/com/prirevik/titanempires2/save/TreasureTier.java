package com.prirevik.titanempires2.save;

/** How many treasure rewards one purchase opens; NONE for a failed purchase. */
public enum TreasureTier {
   /**
    * Declared in rising order, so ordinal order follows the number of rewards opened.
    */
   NONE, ONE, THREE, TEN
}
