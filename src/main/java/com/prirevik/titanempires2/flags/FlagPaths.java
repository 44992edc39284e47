/*
 * Turns a flag sprite name into a FlagKey, then reads that key's path from one shared FlagPathMap;
 * unmatched names give an empty string.
 */
package com.prirevik.titanempires2.flags;

import com.prirevik.common.util.EnumUtil;

import java.util.EnumMap;

public final class FlagPaths {

    private static final EnumMap<FlagKey, String> paths = new FlagPathMap(FlagKey.class);
    
    protected static String getPath(String flagName) {
        FlagKey key = EnumUtil.lookup(FlagKey.class, flagName);
        return key != null ? paths.get(key) : "";
    }

}
