/*
 * Holds one shared pair of rising connect and read timeout ladders, each with a mark for the
 * largest timeout that has already failed. DownloadTask picks its timeouts here before each
 * attempt and raises a mark after a timeout, so later attempts on the shared instance climb the
 * ladder.
 */
package com.renvivel.common.downloader;

import com.renvivel.common.utility.CapacityUnit;
import com.google.common.collect.ImmutableList;

import java.util.concurrent.atomic.AtomicInteger;

/** Timeout configuration. */
public final class TimeoutConfig {

    public static final TimeoutConfig instance = new TimeoutConfig();

    static {
        CapacityUnit.MBS.toBytes(1L);
    }

    public volatile ImmutableList<Integer> connectTimeouts;
    public volatile ImmutableList<Integer> readTimeouts;
    public final AtomicInteger connectFailures;
    public final AtomicInteger readFailures;

    public TimeoutConfig() {
        connectTimeouts = ImmutableList.of(3000, 6000, 21000);
        readTimeouts = ImmutableList.of(3000, 30000, 60000);
        connectFailures = new AtomicInteger(0);
        readFailures = new AtomicInteger(0);
    }

    /**
     * Returns the first timeout above the mark, or the last step once every step has failed: on
     * the connect ladder, mark 0 gives 3000, mark 6000 gives 21000 and mark 21000 still gives
     * 21000.
     */
    public static int pickTimeout(final int failures, final ImmutableList<Integer> timeouts) {
        for (int timeout : timeouts) {
            if (timeout > failures) {
                return timeout;
            }
        }
        return timeouts.get(timeouts.size() - 1);
    }

}
