/*
 * Hero kinds; ItemType2 names its HERO_, MERC_ and POWERUP_ items after these.
 */
package com.prirevik.titanempires2.shared.types;

public enum Hero {
    DEFAULT,
    CAPTAIN
}
