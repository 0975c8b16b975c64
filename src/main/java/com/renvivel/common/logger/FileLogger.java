/*
 * Log.Printer that writes log lines to one file on a single background thread. Callers filter by
 * level, capture the pid, tid and timestamps, and queue a LogWriteTask. The writer, the pending
 * flush and the sequence counter are used by tasks that run one at a time, in submission order, on
 * that executor. The first write opens the file, each write pushes the flush two seconds later,
 * and shutdownWriter() queues a final flush-and-close behind any pending writes.
 */
package com.renvivel.common.logger;

import android.os.Process;
import android.os.SystemClock;

import com.renvivel.common.utility.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Objects;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

@SuppressWarnings("FieldCanBeLocal")
public final class FileLogger implements Log.Printer
{
    public final ScheduledThreadPoolExecutor executor;
    public final File logDir;
    public final File logFile;

    /**
     * Baseline for the elapsed-seconds column of each line.
     */
    public final long startElapsedMillis = SystemClock.elapsedRealtime();
    /**
     * Per-logger line number; the first line written gets 1.
     */
    public final AtomicInteger sequence = new AtomicInteger(0);

    public BufferedWriter writer = null;
    public ScheduledFuture flushFuture = null;

    /**
     * Only levels whose priority is at least this value are written. With the default of E's 6,
     * println(5, ...) maps to W with priority 5 and is dropped, while priorities 6 and 7 are kept.
     */
    public int minLevel = LogLevel.E.priority;

    public static final FileNameFormat FILE_NAME_FORMAT = new FileNameFormat();
    public static final TimeFormat TIME_FORMAT = new TimeFormat();

    public FileLogger(File logDir, File logFile)
    {
        Objects.requireNonNull(logDir);
        this.logDir = logDir;
        this.logFile = logFile;

        // DiscardPolicy silently drops tasks submitted after the executor shuts down, so log()
        // calls made after shutdownWriter() are lost without any error.
        executor = new ScheduledThreadPoolExecutor(1, new LoggerThreadFactory(this), new ThreadPoolExecutor.DiscardPolicy());

        // delete log files older than two days
        executor.execute(new CleanupTask(this));
    }

    @Override
    public final int println(int priority, String tag, String msg)
    {
        log(LogLevel.fromAndroidPriority(priority), tag, msg);
        return 0;
    }

    @Override
    public final int printError(String tag, String msg, Throwable t)
    {
        // Only msg is written, at level E; the throwable does not appear in the file.
        log(LogLevel.E, tag, msg);
        return 0;
    }

    public final void log(LogLevel level, String tag, String msg)
    {
        if (this.logDir == null)
        {
            return;
        }

        if (level.priority < this.minLevel)
        {
            return;
        }

        // Read here on the caller's thread. On the logger thread, these values would describe that
        // thread and the time of the write.
        final long pid = Process.myPid();
        final long tid = Process.myTid();
        final long elapsedMillis = SystemClock.elapsedRealtime() - this.startElapsedMillis;
        final Date time = new Date();
        executor.execute(new LogWriteTask(this, elapsedMillis, pid, tid, time, level, tag, msg));
    }

    public final void shutdownWriter()
    {
        // Runs after every write queued before it, because the executor has one thread and runs
        // tasks in order.
        executor.execute(new FlushAndShutdownTask(this));
    }

    @Override
    public final void finalize() throws Throwable
    {
        // Last close for a logger that is finalized without shutdownWriter(). It flushes and
        // closes the writer, ignoring errors, and then stops the executor.
        try
        {
            final BufferedWriter writer = this.writer;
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
                    this.writer.close();
                }
                catch (IOException e)
                {
                    // ignore
                }
                this.writer = null;
            }

            final ScheduledThreadPoolExecutor executor = this.executor;
            if (!executor.isShutdown())
            {
                executor.shutdown();
            }
        }
        finally
        {
            super.finalize();
        }
    }

    // the constant name is written into each log line
    public enum LogLevel
    {
        S(0, 2),
        V(1, 2),
        D(-2, 3),
        I(2, 4),
        W(3, 5),
        E(4, 6),
        N(-99, 0);

        /**
         * Android priorities 2 to 7 map to V, D, I, W, E and E. Any other value, such as 0 or 8,
         * falls back to V.
         */
        public static LogLevel fromAndroidPriority(int priority)
        {
            switch (priority)
            {
                case 2:
                    return V;
                case 3:
                    return D;
                case 4:
                    return I;
                case 5:
                    return W;
                case 6:
                case 7:
                    return E;
            }
            return V;
        }

        private final int code;
        /**
         * Compared with minLevel. S and V share 2, and N's 0 is below every produced level.
         */
        private final int priority;

        LogLevel(int code, int priority)
        {
            this.code = code;
            this.priority = priority;
        }
    }
}
