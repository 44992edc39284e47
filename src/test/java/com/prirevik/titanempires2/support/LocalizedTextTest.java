/*
 * Checks LocalizedText: placeholders are filled from the arguments, a missing key or an unfitting
 * argument list falls back, and durations keep only their largest non-zero units.
 */
package com.prirevik.titanempires2.support;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class LocalizedTextTest {
    @Test
    public void formatFillsTheKeysPlaceholders() {
        assertEquals("3 / 5", LocalizedText.formatText("FRACTION", 3, 5));
    }

    @Test
    public void missingKeyFallsBackToTheKeyAndBadArgumentsToTheirList() {
        assertEquals("NO_SUCH_KEY", LocalizedText.formatText("NO_SUCH_KEY", 1));
        // FRACTION takes two values, so with only one the expected result is the argument list as
        // text.
        assertEquals("[3]", LocalizedText.formatText("FRACTION", 3));
    }

    @Test
    public void durationsShowTheLargestNonZeroUnits() {
        // 1 day, 0 hours, 1 minute, 1.6 seconds: the zero hour is skipped and not counted.
        assertEquals("1d 1m ", LocalizedText.durationText(86_400_000L + 61_600L, 2));
        // 3,723,000 ms is 3,600,000 (1h) plus 120,000 (2m) plus 3,000 (3s), and the short form has
        // no trailing space.
        assertEquals("1h 2m 3s", LocalizedText.shortDurationText(3_723_000L));
        // A negative duration is expected to read as zero seconds.
        assertEquals("0s", LocalizedText.durationText(-5L, 2));
    }
}
