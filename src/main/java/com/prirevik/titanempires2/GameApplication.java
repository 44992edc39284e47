package com.prirevik.titanempires2;

/** What the download code needs of the running application. */
public interface GameApplication {
    /**
     * Errors the download code survives go to this reporter.
     */
    ErrorReporter getReporter();
}
