/*
 * Flushes the log writer if it is open, ignoring errors. LogWriteTask schedules it two seconds
 * after each write, so buffered lines reach the file after a pause in logging.
 */
package com.renvivel.common.logger;

import java.io.BufferedWriter;
import java.io.IOException;

public final class FlushTask implements Runnable
{
    public FileLogger logger;

    FlushTask(FileLogger logger)
    {
        this.logger = logger;
    }

    @Override
    public final void run()
    {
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
        }
    }
}
