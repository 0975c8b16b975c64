/*
 * Wraps PerfectLib.getAvailableFunctionalities as a Callable bound to one Configuration. call()
 * returns that method's result unchanged, so a caller can run it later or on another thread.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final /* synthetic */ class PerfectLib$$Lambda$10 implements Callable {
    private final Configuration configuration;

    private PerfectLib$$Lambda$10(Configuration configuration) {
        this.configuration = configuration;
    }

    public static Callable lambdaFactory$(Configuration configuration) {
        return new PerfectLib$$Lambda$10(configuration);
    }

    @Override
    public Object call() {
        return PerfectLib.getAvailableFunctionalities(this.configuration);
    }
}
