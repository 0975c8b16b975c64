/*
 * Gives each thread its own SimpleDateFormat, since instances are not thread-safe, for naming log
 * files.
 */
package com.renvivel.common.logger;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class FileNameFormat extends ThreadLocal<SimpleDateFormat>
{
    @Override
    public final SimpleDateFormat initialValue()
    {
        return new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);
    }
}
