/*
 * Orders priorities so that preferred entries come first, and within the same flag by ascending
 * weight.
 */
package com.prirevik.titanempires2.game.logic;

class Priority implements Comparable {
    private final boolean preferred;
    private final int weight;

    /**
     * Casts its argument, so comparing with a non-Priority object throws ClassCastException.
     */
    @Override
    public int compareTo(Object o) {
        return compareWith((Priority) o);
    }

    Priority(boolean preferred, int weight) {
        this.preferred = preferred;
        this.weight = weight;
    }

    /**
     * Example: (true, 9) sorts before (false, 1), and (false, 2) sorts before (false, 3); equal
     * flags and weights give 0.
     */
    public int compareWith(Priority p2) {
        if (this.preferred != p2.preferred) {
            return !this.preferred ? 1 : -1;
        } else if (this.weight != p2.weight) {
            return this.weight < p2.weight ? -1 : 1;
        } else {
            return 0;
        }
    }
}
