package com.prirevik.titanempires2.effects;

/** Two floats an effect animates independently (PairValueAccessor tweens each on its own). */
public class ValuePair {
    private float first;
    private float second;

    /**
     * Plain mutable holder; tweens write through the setters, so reads give the latest values.
     */
    public ValuePair(float first, float second) {
        this.first = first;
        this.second = second;
    }

    public float getFirst() {
        return first;
    }

    public void setFirst(float first) {
        this.first = first;
    }

    public float getSecond() {
        return second;
    }

    public void setSecond(float second) {
        this.second = second;
    }
}
