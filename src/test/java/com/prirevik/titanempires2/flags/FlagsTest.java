/*
 * Checks flag icon paths by index, with index 16 giving an empty string, and that an option name
 * resolves to itself.
 */
package com.prirevik.titanempires2.flags;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class FlagsTest {
    @Test
    public void flagIconPathsAndOptions() {
        assertEquals("BaseScreen/kingdomflags/Flag_Icon5", FlagIcons.getFlagIconPath(5));
        assertEquals("", FlagIcons.getFlagIconPath(16));
        assertEquals("optSize", OptionResolver.resolveOption("optSize"));
    }
}
