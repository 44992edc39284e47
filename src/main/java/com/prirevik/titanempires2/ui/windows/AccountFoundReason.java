package com.prirevik.titanempires2.ui.windows;

/** Why the "account found" window opens: found by the server at boot, later, or asked for by the user. */
public enum AccountFoundReason {
    /**
     * The window keeps the reason it was opened for; getReason returns it.
     */
    SERVER_FOUND_ACCOUNT_ON_BOOT, SERVER_FOUND_ACCOUNT_LATE, USER_INITATED
}
