package com.prirevik.titanempires2.war;

/** Hears when the item a control stands for is picked or removed. */
public interface ItemObserver<S> {
    /**
     * Receives the item the control stands for when it is picked.
     */
    void onItemChanged(Object item);

    void onItemRemoved(Object item);
}
