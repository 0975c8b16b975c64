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
     * The caller's builder is mutated. str is appended and the full contents are logged.
     */
    public static void appendAndLog(StringBuilder stringBuilder, String str, int i, String str2) {
        stringBuilder.append(str);
        Log.g(i, str2, stringBuilder.toString());
    }

    @Override
    public void invoke(Object obj) {
    }
}
