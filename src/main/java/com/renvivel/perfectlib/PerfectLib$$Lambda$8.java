/*
 * Action that runs PerfectLib.initProductHandlers with the Configuration passed to the factory.
 * Each factory call builds a new instance bound to that configuration.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Action;

final /* synthetic */ class PerfectLib$$Lambda$8 implements Action {
    private final Configuration configuration;

    private PerfectLib$$Lambda$8(Configuration configuration) {
        this.configuration = configuration;
    }

    public static Action lambdaFactory$(Configuration configuration) {
        return new PerfectLib$$Lambda$8(configuration);
    }

    @Override
    public void run() {
        PerfectLib.initProductHandlers(this.configuration);
    }
}
