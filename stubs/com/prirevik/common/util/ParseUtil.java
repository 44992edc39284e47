package com.prirevik.common.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Stand-in for the maker's common utility library, which can't be had: lenient number and duration parsing. */
public final class ParseUtil {
    private static final Pattern DURATION_PART = Pattern.compile("(\\d+)\\s*([dhms]?)");

    private ParseUtil() {
    }

    /** def when s is null, empty or not an int. */
    public static int parseInt(String s, int def) {
        try {
            return s == null ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static long parseLong(String s, long def) {
        try {
            return s == null ? def : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * Milliseconds in a duration such as "7d", "1h 30m" or "90" (a bare number is seconds);
     * empty or unreadable text gives 0.
     */
    public static long parseDuration(String s) {
        long ms = 0;
        Matcher m = DURATION_PART.matcher(s == null ? "" : s.toLowerCase());
        while (m.find()) {
            long unit = switch (m.group(2)) {
                case "d" -> 86_400_000L;
                case "h" -> 3_600_000L;
                case "m" -> 60_000L;
                default -> 1_000L;
            };
            ms += Long.parseLong(m.group(1)) * unit;
        }
        return ms;
    }
}
