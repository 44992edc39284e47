package com.prirevik.titanempires2.save;

/** Player actions sent to the server; the actions bundle names each one. */
public enum ActionType {
    /**
     * Every constant here needs its own entry in the actions bundle.
     */
    RESEARCH, FINISH_RESEARCH, COMPLETE_RESEARCH, FORTIFY_REQUEST, CHARGE_FOR_MATCH, SHOW_EDIT_ARMY,
    WAKE_UP_HEROES_FINISH_UNITS
}
