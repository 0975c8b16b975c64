/*
 * Shared Action with no state that calls PerfectLib.releaseSkuHandler each time it runs. The
 * factory always returns the same instance.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Action;

final /* synthetic */ class PerfectLib$$Lambda$23 implements Action {
    private static final PerfectLib$$Lambda$23 instance = new PerfectLib$$Lambda$23();

    private PerfectLib$$Lambda$23() {
    }

    public static Action lambdaFactory$() {
        return instance;
    }

    @Override
    public void run() {
        PerfectLib.releaseSkuHandler();
    }
}
