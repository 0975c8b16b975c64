/*
 * Joins a prefix and a suffix in a fresh StringBuilder and logs the joined text with Log.i under
 * the given tag. Neither caller string is changed.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.utility.Log;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

public final class ConcatPairLogger implements ListenerSet.Event<Object> {
    public ConcatPairLogger(AnalyticsListener.EventTime eventTime, boolean flag) {}

    /**
     * A new builder holds prefix followed by suffix, which is logged through Log.c.
     */
    public static void concatAndLog(String prefix, String suffix, String tag) {
        StringBuilder stringBuilder = new StringBuilder(prefix);
        stringBuilder.append(suffix);
        // The level is fixed by Log.i here rather than passed in as a priority.
        Log.i(tag, stringBuilder.toString());
    }

    @Override
    public void invoke(Object obj) {
    }
}
