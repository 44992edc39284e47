package com.prirevik.common.collections.iterators;

import java.util.Iterator;

/** Stand-in for the maker's common collections library, which can't be had: ends the use of an iterator. */
public final class ResourceCloser {
    private ResourceCloser() {
    }

    /** Closes an iterator that holds a resource; plain iterators need nothing. */
    public static void close(Iterator<?> it) {
        if (it instanceof AutoCloseable c) {
            try {
                c.close();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
