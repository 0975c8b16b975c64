package com.renvivel.perfectlib;

import com.renvivel.common.utility.Log;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

/**
 * Constructor arguments are ignored and invoke does nothing; only the static helper does any work.
 */
public final class AppendLogger implements ListenerSet.Event<Object> {
    public AppendLogger(AnalyticsListener.EventTime eventTime, Object component) {}

    /**
     * The caller's builder is mutated. suffix is appended and the full contents are logged.
     */
    public static void appendAndLog(StringBuilder stringBuilder, String suffix, int priority, String tag) {
        stringBuilder.append(suffix);
        Log.println(priority, tag, stringBuilder.toString());
    }

    @Override
    public void invoke(Object obj) {
    }
}
