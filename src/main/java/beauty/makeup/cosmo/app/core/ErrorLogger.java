package beauty.makeup.cosmo.app.core;

import logging.Logger2;

public final class ErrorLogger {
    /**
     * Which method you call picks the level: logException uses w and logThrowable uses e.
     */
    public static final void logException(Exception exc) {
        Logger2 logger2 = Logger2.instance;
        logger2.w(exc);
    }

    public static final void logThrowable(Throwable th) {
        Logger2 logger2 = Logger2.instance;
        logger2.e(th);
    }
}
