/*
 * Discards all log output; both methods return 0 and, unlike the Android printer, logWithThrowable
 * does not rethrow.
 */
package com.renvivel.uma;

public final class NoOpLogPrinter implements LogPrinter {
    public NoOpLogPrinter() {
    }

    @Override
    public final int println(int priority, String tag, String msg) {
        return 0;
    }

    @Override
    public final int logWithThrowable(String tag, String msg, Throwable throwable) {
        return 0;
    }
}
