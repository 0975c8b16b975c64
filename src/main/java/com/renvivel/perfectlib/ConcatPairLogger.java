package com.renvivel.perfectlib;

import com.renvivel.common.utility.Log;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

/**
 * Constructor arguments are ignored and invoke does nothing; only the static helper does any work.
 */
public final class ConcatPairLogger implements ListenerSet.Event<Object> {
    public ConcatPairLogger(AnalyticsListener.EventTime eventTime, boolean flag) {}

    /**
     * A new builder holds str followed by str2, which is logged through Log.c.
     */
    public static void concatAndLog(String str, String str2, String str3) {
        StringBuilder stringBuilder = new StringBuilder(str);
        stringBuilder.append(str2);
        Log.c(str3, stringBuilder.toString());
    }

    @Override
    public void invoke(Object obj) {
    }
}
