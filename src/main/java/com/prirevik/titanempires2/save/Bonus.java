package com.prirevik.titanempires2.save;

public enum Bonus {
    NONE;

    private static final Bonus[] VALUES = values();

    public static Bonus[] cachedValues() {
        return VALUES;
    }
}
