/*
 * Action that runs PerfectLib.deleteLooksIfFunStickerQualityChanged against the Configuration
 * captured by the factory. Each factory call yields a new instance bound to that configuration.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Action;

final /* synthetic */ class PerfectLib$$Lambda$44 implements Action {
    private final Configuration configuration;

    private PerfectLib$$Lambda$44(Configuration configuration) {
        this.configuration = configuration;
    }

    public static Action lambdaFactory$(Configuration configuration) {
        return new PerfectLib$$Lambda$44(configuration);
    }

    @Override
    public void run() {
        PerfectLib.deleteLooksIfFunStickerQualityChanged(this.configuration);
    }
}
