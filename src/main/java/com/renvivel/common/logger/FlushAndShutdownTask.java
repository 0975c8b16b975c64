/*
 * Runs on the logger's thread behind all writes queued before it. It flushes and closes the
 * writer, ignoring errors, and then stops the executor.
 */
package com.renvivel.common.logger;

import java.io.BufferedWriter;
import java.io.IOException;

public final class FlushAndShutdownTask implements Runnable
{
    public FileLogger logger;

    FlushAndShutdownTask(FileLogger logger)
    {
        this.logger = logger;
    }

    @Override
    public final void run()
    {
        final FileLogger logger = this.logger;
        final BufferedWriter writer = logger.writer;
        if (writer != null)
        {
            try
            {
                writer.flush();
            }
            catch (IOException e)
            {
                // ignore
            }
            try
            {
                logger.writer.close();
            }
            catch (IOException e)
            {
                // ignore
            }
            logger.writer = null;
        }

        // shutdownNow removes the pending delayed flush and anything queued after this task
        // without running them, so the executor's thread can end.
        logger.executor.shutdownNow();
    }
}
