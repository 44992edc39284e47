package com.prirevik.titanempires2.flags;

import com.prirevik.annotations.Exposed;

public class FlagIcons {

    /**
     * Returns the sprite path of the flag icon with the given number,
     * or an empty string if there is no such icon.
     * 
     * @param index The flag number
     * @return the sprite path
     */
    @Exposed
    public static String getFlagIconPath(int index) {
        // Depends on FlagKey names following the "Flag_Icon" plus number pattern, with no padding,
        // so 5 becomes "Flag_Icon5". An unknown number yields an empty string.
        return FlagPaths.getPath("Flag_Icon" + index);
    }
}
