package com.prirevik.titanempires2;

import com.prirevik.titanempires2.support.errors.ErrorCode;

/** A game rule refused an action; the code says which. */
public class GameException extends Exception {
    private final ErrorCode code;

    public GameException(ErrorCode code) {
        // The code's name becomes the message, so logs show which rule refused; code must not be
        // null.
        super(code.name());
        this.code = code;
    }

    public ErrorCode getCode() {
        return code;
    }
}
