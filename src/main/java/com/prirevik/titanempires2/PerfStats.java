package com.prirevik.titanempires2;

import com.badlogic.gdx.utils.ObjectMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Named timers round pieces of work: start and end (or stop) a name; runs over SLOW_MS are logged at
 * debug level.
 */
public final class PerfStats {
    private static final Log log = LogFactory.getLog(PerfStats.class);
    /** A run longer than this, in milliseconds, is logged. */
    private static final long SLOW_MS = 100;

    /**
     * One run per name: starting a name again restarts its timer.
     */
    private static final ObjectMap<String, Long> started = new ObjectMap<>();

    private PerfStats() {
    }

    public static void start(String name) {
        started.put(name, System.nanoTime());
    }

    /** Ends the run of name started last; a name not started is ignored. */
    public static void end(String name) {
        // Removed on end, so a second end of the same run is ignored.
        Long start = started.remove(name);
        if (start == null)
            return;
        long nanos = System.nanoTime() - start;
        // Whole milliseconds are compared: 100.9 ms truncates to 100 and is not logged; 101 ms is.
        if (nanos / 1000000L > SLOW_MS && log.isDebugEnabled())
            log.debug(name + " took " + nanos / 1000000L + " ms");
    }

    public static void stop(String name) {
        end(name);
    }
}
