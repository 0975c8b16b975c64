/*
 * Gives each thread its own SimpleDateFormat for the wall-clock time column of each log line.
 */
package com.renvivel.common.logger;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class TimeFormat extends ThreadLocal<SimpleDateFormat>
{
    @Override
    public final SimpleDateFormat initialValue()
    {
        return new SimpleDateFormat("HH:mm:ss.SSS", Locale.US);
    }
}
