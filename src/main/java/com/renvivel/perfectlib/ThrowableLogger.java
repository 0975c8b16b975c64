/*
 * Builds prefix plus suffix in a new StringBuilder and logs it with Log.d, handing the throwable
 * over as the third argument.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.utility.Log;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

public final class ThrowableLogger implements ListenerSet.Event<Object> {
    public ThrowableLogger(AnalyticsListener.EventTime eventTime, boolean flag) {}

    /**
     * Logs prefix followed by suffix through Log.d, with throwable passed along unchanged.
     */
    public static void concatAndLogThrowable(String prefix, String suffix, String tag, Throwable throwable) {
        // A new builder leaves both argument strings untouched. For example, "load failed: " and
        // "timeout" are logged as "load failed: timeout".
        StringBuilder stringBuilder = new StringBuilder(prefix);
        stringBuilder.append(suffix);
        Log.d(tag, stringBuilder.toString(), throwable);
    }

    @Override
    public void invoke(Object obj) {
    }
}
