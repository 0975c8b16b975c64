/*
 * Writes log lines through Android's Log class, and on logWithThrowable logs at the wtf level
 * before throwing the same throwable back to the caller.
 */
package com.renvivel.uma;

import android.util.Log;

public final class AndroidLogPrinter implements LogPrinter {
    public AndroidLogPrinter() {
    }

    @Override
    public final int println(int priority, String tag, String msg) {
        return Log.println(priority, tag, msg);
    }

    // Logs the throwable and then rethrows it unchanged.
    @Override
    public final int logWithThrowable(String tag, String msg, Throwable throwable) {
        Log.wtf(tag, msg, throwable);
        throw rethrow(throwable);
    }

    /**
     * The generic cast lets a checked throwable leave the method without being declared or
     * wrapped.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
