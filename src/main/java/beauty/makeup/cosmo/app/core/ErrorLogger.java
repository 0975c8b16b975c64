/*
 * Sends errors to Timber: logException logs at warn level, while logThrowable logs at error level
 * and the ten other methods only forward to it.
 */
package beauty.makeup.cosmo.app.core;

import timber.log.Timber;

public final class ErrorLogger {
    /**
     * Warn rather than error, so an Exception sent here ranks lower than the same one sent through
     * logThrowable or its aliases.
     */
    public static final void logException(Exception exc) {
        Timber.Forest forest = Timber.Forest;
        forest.w(exc);
    }

    /**
     * All aliases below end here, so a change of level or target here applies to every one of
     * them.
     */
    public static final void logThrowable(Throwable th) {
        Timber.Forest forest = Timber.Forest;
        forest.e(th);
    }

    // The other names callers use for logThrowable.
    public static final void logError(Throwable th) {
        logThrowable(th);
    }

    public static final void log(Throwable th) {
        logThrowable(th);
    }

    public static final void report(Throwable th) {
        logThrowable(th);
    }

    public static final void reportError(Throwable th) {
        logThrowable(th);
    }

    public static final void reportThrowable(Throwable th) {
        logThrowable(th);
    }

    public static final void reportException(Throwable th) {
        logThrowable(th);
    }

    public static final void record(Throwable th) {
        logThrowable(th);
    }

    public static final void recordError(Throwable th) {
        logThrowable(th);
    }

    public static final void recordException(Throwable th) {
        logThrowable(th);
    }

    public static final void logFailure(Throwable th) {
        logThrowable(th);
    }
}
