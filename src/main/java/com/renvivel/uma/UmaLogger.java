/*
 * Logger interface with two shared instances. NO_OP ignores every call, and TERMINATED is the
 * sentinel that other classes compare UmaCore.logger against by identity to detect termination.
 */
package com.renvivel.uma;

import java.util.Map;

public interface UmaLogger {
    NoOpUmaLogger NO_OP = new NoOpUmaLogger();
    TerminatedUmaLogger TERMINATED = new TerminatedUmaLogger();

    void flush();

    void terminate();

    void logEvent(String key, Map data, int accountType);

    void info(String ip, String appKey);

    void onPause();

    void onResume();

    /**
     * Every method is empty, so calls are silently dropped.
     */
    public static final class NoOpUmaLogger implements UmaLogger {
        public NoOpUmaLogger() {
        }

        @Override
        public final void flush() {
        }

        @Override
        public final void terminate() {
        }

        @Override
        public final void logEvent(String key, Map data, int accountType) {
        }

        @Override
        public final void info(String ip, String appKey) {
        }

        @Override
        public final void onPause() {
        }

        @Override
        public final void onResume() {
        }
    }
}
