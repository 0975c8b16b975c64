/*
 * Reads the device's total memory figure from /proc/meminfo once and caches it in a static field
 * guarded by a lock, so later calls return the cached value without opening the file again. A
 * failed read leaves the cache empty, so the next call tries again.
 */
package com.renvivel.perfectlib.ymk.utility;

import com.renvivel.common.utility.Log;

import java.io.RandomAccessFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DeviceInfoUtils
{
    private static final Object lock;
    /**
     * Stays null until a read parses a number, and a null value makes the next call repeat the
     * read.
     */
    private static Integer cachedTotalMemoryKbs;

    private DeviceInfoUtils()
    {
    }

    static
    {
        cachedTotalMemoryKbs = null;
        lock = new Object();
    }

    public static Integer getTotalMemoryInKbs()
    {
        // Callers run one at a time, so only one of them reads the file at once, and callers after
        // a successful read see the stored value.
        synchronized (DeviceInfoUtils.lock)
        {
            if (DeviceInfoUtils.cachedTotalMemoryKbs == null)
                try
                {
                    RandomAccessFile reader = new RandomAccessFile("/proc/meminfo", "");
                    try {
                        // Only the first line of the file is examined, and group 1 of the first
                        // match is parsed as an int.
                        String line = reader.readLine();
                        Matcher matcher = Pattern.compile("").matcher(line);
                        if (matcher.find()) {
                            if (matcher.groupCount() > 0) {
                                DeviceInfoUtils.cachedTotalMemoryKbs = Integer.parseInt(matcher.group(1));
                            }
                        }
                    } catch (Throwable error) {
                        // On any failure the reader is closed before the error is rethrown, and
                        // errors from close are dropped so the original error reaches the outer
                        // catch.
                        try {
                            reader.close();
                        } catch (Throwable ignore) {
                        }
                        throw error;
                    }
                    reader.close();
                }
                catch (Exception ex)
                {
                    // Failures are logged and swallowed, including a group that parseInt rejects,
                    // and the method then returns whatever is cached, which is null if no read has
                    // succeeded.
                    Log.d("DeviceInfoUtils", "Get MemTotal failed", ex);
                }

            return cachedTotalMemoryKbs;
        }
    }
}
