package com.prirevik.titanempires2.support;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/** Numbers as shown to the player: thousands grouped, at most two decimals, e.g. 1234.5 gives "1,234.5". */
public final class NumberFormatter {
    /**
     * US symbols fix the comma and the dot whatever the device locale. 0.125f gives "0.12"
     * (half-even rounding).
     */
    private static final DecimalFormat FORMAT = new DecimalFormat("#,##0.##", DecimalFormatSymbols.getInstance(Locale.US));

    private NumberFormatter() {
    }

    /**
     * synchronized because one DecimalFormat is shared and DecimalFormat is not thread-safe.
     */
    public static synchronized String formatNumber(float value) {
        return FORMAT.format(value);
    }
}
