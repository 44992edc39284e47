package com.prirevik.titanempires2.support;

import com.prirevik.titanempires2.GameApp;

/**
 * The signed-in account's session as sound sees it: ready once the account's data is in, with the
 * volume level the account's settings hold (1 while the account sets none, 0 mutes).
 */
public class Session {
    /** The account's int setting that holds the volume level. */
    public static final String VOLUME_SETTING = "volume";

    private final GameApp app;

    public Session(GameApp app) {
        this.app = app;
    }

    /**
     * Ready as soon as the app holds a user.
     */
    public boolean isReady() {
        return app.getUser() != null;
    }

    /**
     * Read afresh on each call. An unset setting counts as 1, so sound plays until the account
     * sets 0.
     */
    public int getVolume() {
        Integer volume = app.getPlayerState().intSettings.get(VOLUME_SETTING);
        return volume == null ? 1 : volume;
    }
}
