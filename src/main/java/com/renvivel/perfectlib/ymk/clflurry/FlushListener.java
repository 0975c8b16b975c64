/*
 * Tracker listener that logs a debug line when a flush completes and ignores per-event callbacks.
 */
package com.renvivel.perfectlib.ymk.clflurry;

import com.renvivel.common.utility.Log;
import com.renvivel.uma.countly.CountlyTracker;

class FlushListener implements CountlyTracker.TrackerListener {
    @Override
    public final void onFlush() {
        Log.d("CLFlurryAgentHelper", "onFlushDone");
    }

    @Override
    public final void onEvent(String event, int count) {
    }

    public FlushListener() {
    }
}
