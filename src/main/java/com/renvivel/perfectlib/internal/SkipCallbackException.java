package com.renvivel.perfectlib.internal;

import com.renvivel.common.utility.AppContext;

/**
 * The stack trace is always emptied, and the cause is kept only when AppContext.debuggable is set.
 */
public final class SkipCallbackException extends RuntimeException {

    public SkipCallbackException(String message) {
        super(message);
        clearStackTrace();
    }

    public SkipCallbackException(String message, Throwable throwable) {
        super(message);

        if (AppContext.debuggable) {
            initCause(throwable);
        }

        clearStackTrace();
    }

    private void clearStackTrace() {
        try {
            setStackTrace(new StackTraceElement[0]);
        } catch (Throwable ignore) {
        }
    }

}
