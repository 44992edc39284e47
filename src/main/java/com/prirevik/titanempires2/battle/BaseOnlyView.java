package com.prirevik.titanempires2.battle;

/** A world view showing one kingdom's base; a kingdom update refreshes the one showing that kingdom. */
public abstract class BaseOnlyView extends GameScreen {

    protected BaseOnlyView(String name) {
        super(name);
    }

    /**
     * The id a kingdom update is matched against to find the view to refresh.
     */
    public abstract long getKingdomId();

    public abstract void refresh();
}
