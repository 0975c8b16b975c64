/*
 * Defers PerfectLib.initNetworkDomain behind a Callable. It keeps the Configuration handed to the
 * factory, so the later call uses that same object.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final /* synthetic */ class PerfectLib$$Lambda$1 implements Callable {
    private final Configuration configuration;

    private PerfectLib$$Lambda$1(Configuration configuration) {
        this.configuration = configuration;
    }

    /**
     * Builds a fresh instance on each call, because each one holds its own configuration.
     */
    public static Callable lambdaFactory$(Configuration configuration) {
        return new PerfectLib$$Lambda$1(configuration);
    }

    @Override
    public Object call() {
        return PerfectLib.initNetworkDomain(this.configuration);
    }
}
