/*
 * Writes one log line on the logger's thread. The first task opens the log file, creating the
 * directory or replacing a file that sits in its place. Each task then restarts a two-second flush
 * timer and appends one tab-separated line built from values captured in FileLogger.log().
 */
package com.renvivel.common.logger;

import com.renvivel.common.utility.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

@SuppressWarnings("unused")
public final class LogWriteTask implements Runnable
{
    public FileLogger logger;
    public long elapsedMillis;
    public long pid;
    public long tid;
    public Date time;
    public FileLogger.LogLevel level;
    public String tag;
    public String message;

    LogWriteTask(FileLogger logger, long elapsedMillis, long pid, long tid, Date time, FileLogger.LogLevel level, String tag, String message)
    {
        this.logger = logger;
        this.elapsedMillis = elapsedMillis;
        this.pid = pid;
        this.tid = tid;
        this.time = time;
        this.level = level;
        this.tag = tag;
        this.message = message;
    }

    @Override
    public final void run()
    {
        final String message = this.message;
        final FileLogger logger = this.logger;

        if (logger.writer == null)
        {
            final File dir = logger.logDir;
            dir.getClass();
            if (dir.exists())
            {
                // A file standing where the directory should be is deleted and replaced with a
                // directory.
                if (!dir.isDirectory())
                {
                    dir.delete();
                    dir.mkdirs();
                }
            }
            else
            {
                dir.mkdirs();
            }
            try
            {
                // Passing false truncates any existing file with this name. If opening fails, this
                // message is dropped and the next task tries to open the file again.
                logger.writer = new BufferedWriter(new FileWriter(logger.logFile, false), 16 * 1024);
            }
            catch (IOException e)
            {
                Log.i("FileLogger", "Cannot create log writer", e);
                return;
            }
        }
        final Future flushFuture = logger.flushFuture;
        if (flushFuture != null)
        {
            // Cancelling without interrupting and rescheduling makes the flush run two seconds
            // after the last write. Writes at 0, 1 and 1.5 seconds produce a single flush at about
            // 3.5 seconds.
            flushFuture.cancel(false);
        }
        logger.flushFuture = logger.executor.schedule(new FlushTask(logger), 2, TimeUnit.SECONDS);

        try
        {
            // Example: sequence 42, 1500 ms, pid 1234 and tid 1240 give 00000042, a tab,
            // 1.500000000, a tab and [01234-01240], followed by the time, the level name, tag/ and
            // the message.
            logger.writer.write(String.format(
                    Locale.US, "%08d\t%10.9f\t[%05d-%05d] %s %s/%s:\t%s",
                    logger.sequence.incrementAndGet(),
                    elapsedMillis / 1000F,
                    pid,
                    tid,
                    FileLogger.TIME_FORMAT.get().format(time),
                    level,
                    tag,
                    message));

            // Messages that already end in a line break do not get a second one, so they leave no
            // blank line.
            if (!message.endsWith("\n") && !message.endsWith("\r"))
            {
                logger.writer.newLine();
            }
        }
        catch (IOException e)
        {
            Log.i("FileLogger", "Cannot log message", e);
        }
    }
}
