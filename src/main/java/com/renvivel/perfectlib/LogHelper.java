package com.renvivel.perfectlib;

import com.renvivel.common.utility.Log;

/**
 * Logs a message made of a text and the value it is about.
 */
public final class LogHelper {

    private LogHelper() {
    }

    public static void log(final String text, final String value, final String tag) {
        Log.error(tag, text + value);
    }
}
