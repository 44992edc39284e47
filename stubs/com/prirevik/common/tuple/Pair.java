package com.prirevik.common.tuple;

/** Stand-in for the maker's common tuple library, which can't be had: an immutable pair. */
public class Pair<A, B> {
    private final A first;
    private final B second;

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public A getFirst() {
        return first;
    }

    public B getSecond() {
        return second;
    }
}
