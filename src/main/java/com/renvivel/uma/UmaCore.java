package com.renvivel.uma;

import android.content.Context;

/**
 * UMA's shared state.
 */
public final class UmaCore {

    /** The application context, set when UMA is initialised. */
    public static volatile Context context;

    /** Logs more when set. */
    public static volatile boolean debugMode;

    /** Guards logger. */
    public static final Object lock = new Object();

    /**
     * The logger UMA records through: null before UMA.init, then the initializing logger, the
     * tracker once it is ready, or UmaLogger.TERMINATED.
     */
    public static UmaLogger logger;

    private UmaCore() {
    }

    public static final class UmaLog {

        /**
         * Where UMA writes its own messages.
         */
        public static volatile LogPrinter printer = LogPrinter.ANDROID_LOG;

        private UmaLog() {
        }

        public static void log(String tag, String msg) {
            printer.println(android.util.Log.DEBUG, tag, msg);
        }

        public static void info(String tag, String msg) {
            printer.println(android.util.Log.INFO, tag, msg);
        }

        public static void logWarning(String tag, String msg) {
            printer.println(android.util.Log.WARN, tag, msg);
        }

        public static void error(String tag, String msg) {
            printer.println(android.util.Log.ERROR, tag, msg);
        }

        public static void logError(String tag, String msg, Throwable throwable) {
            printer.logWithThrowable(tag, msg, throwable);
        }
    }
}
