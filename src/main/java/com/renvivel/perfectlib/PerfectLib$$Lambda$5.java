/*
 * Action that runs PerfectLib.loadConfigurationFiles with the Configuration given to the factory.
 * Each factory call creates a separate instance holding that configuration.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Action;

final /* synthetic */ class PerfectLib$$Lambda$5 implements Action {
    private final Configuration configuration;

    private PerfectLib$$Lambda$5(Configuration configuration) {
        this.configuration = configuration;
    }

    public static Action lambdaFactory$(Configuration configuration) {
        return new PerfectLib$$Lambda$5(configuration);
    }

    @Override
    public void run() {
        PerfectLib.loadConfigurationFiles(this.configuration);
    }
}
