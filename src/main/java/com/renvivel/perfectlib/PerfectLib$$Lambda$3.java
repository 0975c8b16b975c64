/*
 * Shared Action with no state that calls PerfectLib.setupLogging each time it runs. The factory
 * always returns the same instance.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Action;

final /* synthetic */ class PerfectLib$$Lambda$3 implements Action {
    private static final PerfectLib$$Lambda$3 instance = new PerfectLib$$Lambda$3();

    private PerfectLib$$Lambda$3() {
    }

    public static Action lambdaFactory$() {
        return instance;
    }

    @Override
    public void run() {
        PerfectLib.setupLogging();
    }
}
