package com.prirevik.common.util.collections;

import java.util.Iterator;

/** Stand-in for the maker's common collections library, which can't be had. */
public final class Iterators {
    private Iterators() {
    }

    /** Releases an iterator after use; this stand-in pools none, so nothing is kept. */
    public static void release(Iterator<?> it) {
    }
}
