/*
 * Base for loggers that forward every UmaLogger call to whatever getTarget() returns at the moment
 * of the call, so subclasses can wait for, swap or drop the destination.
 */
package com.renvivel.uma;

import java.util.Map;

public abstract class ForwardingUmaLogger implements UmaLogger {
    public ForwardingUmaLogger() {
    }

    public abstract UmaLogger getTarget();

    @Override
    public final void flush() {
        this.getTarget().flush();
    }

    @Override
    public final void terminate() {
        this.getTarget().terminate();
    }

    @Override
    public final void logEvent(String key, Map data, int accountType) {
        this.getTarget().logEvent(key, data, accountType);
    }

    @Override
    public final void info(String ip, String appKey) {
        this.getTarget().info(ip, appKey);
    }

    @Override
    public final void onPause() {
        this.getTarget().onPause();
    }

    @Override
    public final void onResume() {
        this.getTarget().onResume();
    }

    /**
     * Keeps one fixed target passed at construction; subclasses still decide in getTarget()
     * whether to return it.
     */
    public abstract static class LoggerHolder extends ForwardingUmaLogger {
        public final UmaLogger target;

        public LoggerHolder(UmaLogger target) {
            super();
            this.target = target;
        }
    }
}
