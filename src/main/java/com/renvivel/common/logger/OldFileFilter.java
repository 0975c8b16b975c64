/*
 * Accepts files last modified more than maxAgeMillis before now. Files with future timestamps give
 * a negative diff and are kept.
 */
package com.renvivel.common.logger;

import java.io.File;
import java.io.FileFilter;

public final class OldFileFilter implements FileFilter
{
    public FileLogger logger;
    public long now;
    public long maxAgeMillis;

    public OldFileFilter(FileLogger logger, long now, long maxAgeMillis)
    {
        this.logger = logger;
        this.now = now;
        this.maxAgeMillis = maxAgeMillis;
    }

    @Override
    public final boolean accept(File pathname)
    {
        final long diff = now - pathname.lastModified();
        // With a two-day limit, a file three days old is accepted. lastModified() returns 0 when
        // it fails, which makes diff equal to now.
        return diff > 0 && diff > maxAgeMillis;
    }
}
