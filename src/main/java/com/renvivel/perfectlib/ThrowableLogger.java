package com.renvivel.perfectlib;

import com.renvivel.common.utility.Log;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

/**
 * Constructor arguments are ignored and invoke does nothing; only the static helper does any work.
 */
public final class ThrowableLogger implements ListenerSet.Event<Object> {
    public ThrowableLogger(AnalyticsListener.EventTime eventTime, boolean flag) {}

    /**
     * Logs str followed by str2 through Log.d, with th passed along unchanged.
     */
    public static void concatAndLogThrowable(String str, String str2, String str3, Throwable th) {
        StringBuilder stringBuilder = new StringBuilder(str);
        stringBuilder.append(str2);
        Log.d(str3, stringBuilder.toString(), th);
    }

    @Override
    public void invoke(Object obj) {
    }
}
