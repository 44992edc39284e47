package com.prirevik.titanempires2;

import com.badlogic.gdx.utils.ObjectMap;

/**
 * Joined strings kept for reuse, so per-frame labels (timer names and the like) are built once.
 */
public final class StringCache {
    /**
     * Entries are never removed, so memory grows with every new prefix and value pair.
     */
    private static final ObjectMap<String, ObjectMap<Object, String>> cache = new ObjectMap<>();

    private StringCache() {
    }

    /** prefix + value, the same String each time for the same pair. */
    public static String concat(String prefix, Object value) {
        // concat("t", 5) twice returns the same String instance, since values are matched by
        // equals.
        ObjectMap<Object, String> byValue = cache.get(prefix);
        if (byValue == null) {
            byValue = new ObjectMap<>();
            cache.put(prefix, byValue);
        }
        String joined = byValue.get(value);
        if (joined == null) {
            joined = prefix + value;
            byValue.put(value, joined);
        }
        return joined;
    }
}
