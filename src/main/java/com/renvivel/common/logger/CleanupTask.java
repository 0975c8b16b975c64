/*
 * Deletes every entry in the logger's directory that OldFileFilter marks as more than two days
 * old. FileLogger queues this task before any write on its single thread.
 */
package com.renvivel.common.logger;

import java.io.File;
import java.util.concurrent.TimeUnit;

public final class CleanupTask implements Runnable
{
    public FileLogger logger;

    CleanupTask(FileLogger logger)
    {
        this.logger = logger;
    }

    @Override
    public final void run()
    {
        final FileLogger logger = this.logger;
        final File logDir = logger.logDir;
        // There is nothing to clean when the directory is missing or is a plain file.
        if (logDir == null || !logDir.isDirectory())
        {
            return;
        }

        final long now = System.currentTimeMillis();
        final long maxAgeMillis = TimeUnit.DAYS.toMillis(2L);
        final File[] oldFiles = logger.logDir.listFiles(new OldFileFilter(logger, now, maxAgeMillis));
        // listFiles returns null on an I/O error, so that case is skipped.
        if (oldFiles != null && oldFiles.length > 0)
        {
            for (File oldFile : oldFiles)
            {
                oldFile.delete();
            }
        }
    }
}
