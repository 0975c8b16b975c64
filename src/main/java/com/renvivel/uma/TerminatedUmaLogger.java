/*
 * Stands in once logging is terminated: in debug mode every call fails with IllegalStateException,
 * otherwise calls go to the no-op logger.
 */
package com.renvivel.uma;

public final class TerminatedUmaLogger extends ForwardingUmaLogger {
    public TerminatedUmaLogger() {
    }

    @Override
    public final UmaLogger getTarget() {
        if (UmaCore.debugMode) {
            throw new IllegalStateException("Already terminated! onTerminate() was called.");
        } else {
            return UmaLogger.NO_OP;
        }
    }
}
