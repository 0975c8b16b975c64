/*
 * Log output interface with two shared implementations: one writing to Android's Log, one
 * discarding everything.
 */
package com.renvivel.uma;

public interface LogPrinter {
    AndroidLogPrinter ANDROID_LOG = new AndroidLogPrinter();
    NoOpLogPrinter NO_OP_LOG = new NoOpLogPrinter();

    int println(int priority, String tag, String msg);

    int logWithThrowable(String tag, String msg, Throwable throwable);
}
