/*
 * Achievement kinds in ordinal order; cachedValues returns one array built once from values(),
 * shared by every caller, so callers must not write into it.
 */
package com.prirevik.titanempires2.save;

public enum AchievementType {
    NONE,
    DEFAULT,
    BIGGER_IS_BETTER,
    GOLDEN_FEVER;

    private static final AchievementType[] VALUES = values();

    public static AchievementType[] cachedValues() {
        return VALUES;
    }
}
