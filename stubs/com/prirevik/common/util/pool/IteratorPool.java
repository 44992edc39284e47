package com.prirevik.common.util.pool;

import java.util.Iterator;

/** Stand-in for the maker's common pool library, which can't be had. */
public final class IteratorPool {
    private IteratorPool() {
    }

    /** Hands an iterator back; this stand-in pools none (libGDX reuses its own), so nothing is kept. */
    public static void free(Iterator<?> it) {
    }
}
