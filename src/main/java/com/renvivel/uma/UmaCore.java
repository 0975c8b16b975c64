package com.renvivel.uma;

/**
 * UMA's shared state.
 */
public final class UmaCore {

    private UmaCore() {
    }

    public static final class UmaLog {

        /**
         * Where UMA writes its own messages.
         */
        public static volatile LogPrinter printer = LogPrinter.ANDROID_LOG;

        private UmaLog() {
        }
    }
}
