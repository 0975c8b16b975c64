package com.renvivel.common.debug;

/**
 * Passed to a log call only to record the stack of the caller; nothing is thrown.
 */
public final class NotAnError extends Throwable {
    public NotAnError() {
        super("Not an error: the stack of the log call");
    }
}
