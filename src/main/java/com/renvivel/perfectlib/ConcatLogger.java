package com.renvivel.perfectlib;

import com.renvivel.common.utility.Log;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

/**
 * Constructor arguments are ignored and invoke does nothing; only the static helper does any work.
 */
public final class ConcatLogger implements ListenerSet.Event<Object> {
    public ConcatLogger(int value, AnalyticsListener.EventTime eventTime, boolean flag) {}

    /**
     * A new builder is used, so neither input is changed; priority is passed through to Log.g.
     */
    public static void concatAndLog(String prefix, String suffix, int priority, String tag) {
        StringBuilder stringBuilder = new StringBuilder(prefix);
        stringBuilder.append(suffix);
        Log.println(priority, tag, stringBuilder.toString());
    }

    @Override
    public void invoke(Object obj) {
    }
}
