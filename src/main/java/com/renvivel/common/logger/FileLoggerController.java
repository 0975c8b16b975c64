/*
 * Installs at most one FileLogger for the process in currentLogger and adds it to the utility
 * Log's extra printers. Compare-and-set keeps concurrent enable, disable and shutdown calls from
 * installing or removing the same logger twice. The class's own error messages go through
 * android.util.Log, so they reach logcat and never the file logger.
 */
package com.renvivel.common.logger;

import android.util.Log;

import java.io.File;
import java.util.Date;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class FileLoggerController
{
    public static final AtomicReference<FileLogger> currentLogger = new AtomicReference<>();

    public static void enableFileLogger(File logFolder)
    {
        if (currentLogger.get() != null)
        {
            Log.e("LogController", "[enableFileLogger] already enabled.");
            return;
        }

        if (logFolder == null)
        {
            Log.e("LogController", "[enableFileLogger] Log folder can not be null.");
            return;
        }

        if (!logFolder.isDirectory())
        {
            Log.e("LogController", "[enableFileLogger] Log folder is not a directory.");
            return;
        }

        // The name takes the form yyyy-MM-dd_HH-mm-ss_sdk.txt, so log files sort by the time they
        // were started.
        String logName = FileLogger.FILE_NAME_FORMAT.get().format(new Date()) + "_sdk.txt";
        File logFile = new File(logFolder, logName);
        FileLogger newFileLogger = new FileLogger(logFolder, logFile);
        // The CAS fails only if another thread installed a logger after the check above. The loop
        // then ends, and this new logger, whose cleanup is already queued, is never registered.
        do
        {
            if (currentLogger.compareAndSet(null, newFileLogger))
            {
                com.renvivel.common.utility.Log.extraPrinters.add(newFileLogger);
                return;
            }
        } while (currentLogger.get() == null);

        Log.e("LogController", "[enableFileLogger] setup file logger failed, it might be edited by other thread at the same time.");
    }

    public static void disableFileLogger()
    {
        final FileLogger currentLog = currentLogger.get();
        if (currentLog == null)
        {
            Log.e("LogController", "[disabledFileLogger] failed, current file logger not exist");
            return;
        }

        do
        {
            if (currentLogger.compareAndSet(currentLog, null))
            {
                // It is removed from the printers first, so new messages stop reaching it before
                // the final flush-and-close is queued.
                com.renvivel.common.utility.Log.extraPrinters.remove(currentLog);
                currentLog.shutdownWriter();
                return;
            }
        } while (currentLogger.get() == currentLog);

        Log.e("LogController", "[disabledFileLogger] failed, it might be edited by other thread at the same time.");
    }

    public static void setLoggingEnabled(boolean enable)
    {
        // Only switches Log.printer between its DEFAULT and NOP printers; the file logger is
        // enabled and disabled separately.
        final com.renvivel.common.utility.Log.BasicPrinter printer = enable
                ? com.renvivel.common.utility.Log.BasicPrinter.DEFAULT
                : com.renvivel.common.utility.Log.BasicPrinter.NOP;
        Objects.requireNonNull(printer, "printer == null");
        com.renvivel.common.utility.Log.printer = printer;
    }

    public static void shutdown()
    {
        setLoggingEnabled(false);

        FileLogger current = currentLogger.get();
        if (current == null)
        {
            return;
        }

        // Loops until no logger is installed, so a logger enabled by another thread during
        // shutdown is also removed and closed.
        do
        {
            if (currentLogger.compareAndSet(current, null))
            {
                com.renvivel.common.utility.Log.extraPrinters.remove(current);
                current.shutdownWriter();
                current = currentLogger.get();
            }
            else
            {
                current = currentLogger.get();
            }
        } while (current != null);
    }
}
