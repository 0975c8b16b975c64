/*
 * Sends every log line through one write method. The message, or a Throwable's stack trace, gets
 * the extra throwable's trace appended. The line then goes to the basic printer if its priority
 * reaches minLevel, and always to each extra printer. The many short methods differ only in the
 * priority they pass, and each returns the basic printer's result, or 0 when the line was
 * filtered.
 */
package com.renvivel.common.utility;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's logger: each line goes to the basic printer (logcat, or nothing once logging is
 * turned off) and to every extra printer, such as an installed FileLogger.
 */
public final class Log {

    /**
     * Android's own priority numbers, so a priority goes straight to android.util.Log.println and
     * compares with minLevel by value, VERBOSE lowest.
     */
    public static final int VERBOSE = android.util.Log.VERBOSE;
    public static final int DEBUG = android.util.Log.DEBUG;
    public static final int INFO = android.util.Log.INFO;
    public static final int WARN = android.util.Log.WARN;
    public static final int ERROR = android.util.Log.ERROR;

    /** Receives each line with its Android priority. */
    public interface Printer {
        /**
         * Only the basic printer's return value reaches the caller; extra printers' results are
         * ignored.
         */
        int println(int priority, String tag, String msg);

        int printError(String tag, String msg, Throwable t);
    }

    /** The printer that each line reaches first: logcat, or none. */
    public enum BasicPrinter implements Printer {
        DEFAULT {
            @Override
            public int println(int priority, String tag, String msg) {
                return android.util.Log.println(priority, tag, msg);
            }

            @Override
            public int printError(String tag, String msg, Throwable t) {
                return android.util.Log.e(tag, msg, t);
            }
        },
        /**
         * Drops every line and returns 0; extra printers still receive lines while this one is
         * installed.
         */
        NOP {
            @Override
            public int println(int priority, String tag, String msg) {
                return 0;
            }

            @Override
            public int printError(String tag, String msg, Throwable t) {
                return 0;
            }
        }
    }

    /**
     * Volatile, so a printer swapped on one thread is used by the next write on any thread.
     */
    public static volatile Printer printer = BasicPrinter.DEFAULT;
    /** Lines below this priority skip the basic printer; the SDK's debug settings lower it. */
    public static volatile int minLevel = VERBOSE;
    /**
     * A write iterates over a snapshot of this list, so adding or removing a printer during a
     * write affects only later lines.
     */
    public static final List<Printer> extraPrinters = new CopyOnWriteArrayList<>();

    private Log() {
    }

    /**
     * A null msg gives empty text. With msg "failed" and an IOException as t, the text is
     * "failed", a newline, then the exception's trace.
     */
    private static int write(int priority, String tag, Object msg, Throwable t) {
        String text = msg == null ? "" : (msg instanceof Throwable ? getStackTraceString((Throwable) msg) : msg.toString());
        if (t != null) {
            text = text + '\n' + getStackTraceString(t);
        }
        // With minLevel at INFO (4), a DEBUG line (3) returns 0 and skips the basic printer, but
        // the extra printers still get it.
        final int result = priority < minLevel ? 0 : printer.println(priority, tag, text);
        for (Printer extra : extraPrinters) {
            extra.println(priority, tag, text);
        }
        return result;
    }

    public static String getStackTraceString(Throwable t) {
        return android.util.Log.getStackTraceString(t);
    }

    // Lines given with their Android priority.
    public static int println(int priority, String tag, Object msg) { return write(priority, tag, msg, null); }
    /**
     * These write at the priority passed in; this verbose takes the caller's priority, while the
     * two-argument verbose writes at VERBOSE.
     */
    public static int g(int priority, String tag, Object msg) { return write(priority, tag, msg, null); }
    public static int log(int priority, String tag, Object msg) { return write(priority, tag, msg, null); }
    public static int verbose(int priority, String tag, Object msg) { return write(priority, tag, msg, null); }
    public static int print(int priority, String tag, Object msg) { return write(priority, tag, msg, null); }

    // Debug lines.
    public static int log(String tag, Object msg) { return write(DEBUG, tag, msg, null); }
    /**
     * DEBUG-level forms; the three-argument ones append the throwable's trace.
     */
    public static int d(String tag, Object msg) { return write(DEBUG, tag, msg, null); }
    public static int d(String tag, Object msg, Throwable t) { return write(DEBUG, tag, msg, t); }
    public static int g(String tag, Object msg) { return write(DEBUG, tag, msg, null); }
    public static int g(String tag, Object msg, Throwable t) { return write(DEBUG, tag, msg, t); }
    public static int debug(String tag, Object msg) { return write(DEBUG, tag, msg, null); }
    public static int debug(String tag, Object msg, Throwable t) { return write(DEBUG, tag, msg, t); }
    /**
     * VERBOSE is the lowest level, so these reach the basic printer only while minLevel is VERBOSE
     * or lower.
     */
    public static int trace(String tag, Object msg) { return write(VERBOSE, tag, msg, null); }
    public static int trace(String tag, Object msg, Throwable t) { return write(VERBOSE, tag, msg, t); }
    public static int verbose(String tag, Object msg) { return write(VERBOSE, tag, msg, null); }
    public static int print(String tag, Object msg) { return write(DEBUG, tag, msg, null); }
    public static int message(String tag, Object msg) { return write(DEBUG, tag, msg, null); }
    public static int logWithStack(String tag, Object msg, Throwable t) { return write(DEBUG, tag, msg, t); }

    // Information lines.
    public static int i(String tag, Object msg) { return write(INFO, tag, msg, null); }
    public static int i(String tag, Object msg, Throwable t) { return write(INFO, tag, msg, t); }
    public static int info(String tag, Object msg) { return write(INFO, tag, msg, null); }
    public static int info(String tag, Object msg, Throwable t) { return write(INFO, tag, msg, t); }
    public static int c(String tag, Object msg) { return write(INFO, tag, msg, null); }
    public static int c(String tag, Object msg, Throwable t) { return write(INFO, tag, msg, t); }

    // Warnings.
    public static int w(String tag, Object msg) { return write(WARN, tag, msg, null); }
    /**
     * warnWithCause and the b forms are the same WARN writes under other names.
     */
    public static int w(String tag, Object msg, Throwable t) { return write(WARN, tag, msg, t); }
    public static int warn(String tag, Object msg) { return write(WARN, tag, msg, null); }
    public static int warn(String tag, Object msg, Throwable t) { return write(WARN, tag, msg, t); }
    public static int warnWithCause(String tag, Object msg, Throwable t) { return write(WARN, tag, msg, t); }
    public static int b(String tag, Object msg) { return write(WARN, tag, msg, null); }
    public static int b(String tag, Object msg, Throwable t) { return write(WARN, tag, msg, t); }

    // Errors.
    public static int e(String tag, Object msg) { return write(ERROR, tag, msg, null); }
    /**
     * ERROR-level forms; each three-argument one appends t's trace after the message.
     */
    public static int e(String tag, Object msg, Throwable t) { return write(ERROR, tag, msg, t); }
    public static int error(String tag, Object msg) { return write(ERROR, tag, msg, null); }
    public static int error(String tag, Object msg, Throwable t) { return write(ERROR, tag, msg, t); }
    public static int errorWithCause(String tag, Object msg, Throwable t) { return write(ERROR, tag, msg, t); }
    public static int f(String tag, Object msg) { return write(ERROR, tag, msg, null); }
    public static int f(String tag, Object msg, Throwable t) { return write(ERROR, tag, msg, t); }
    public static int j(String tag, Object msg, Throwable t) { return write(ERROR, tag, msg, t); }
    public static int logThrowable(String tag, Object msg, Throwable t) { return write(ERROR, tag, msg, t); }
    public static int printThrowable(String tag, Object msg, Throwable t) { return write(ERROR, tag, msg, t); }

    /** Logs an unexpected status code. */
    public static int report(String tag, int statusCode) { return write(ERROR, tag, "status code " + statusCode, null); }
}
