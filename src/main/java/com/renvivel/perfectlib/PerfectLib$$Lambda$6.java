/*
 * Shared Action with no state that calls PerfectLib.restoreSettings each time it runs. The factory
 * always returns the same instance.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Action;

final /* synthetic */ class PerfectLib$$Lambda$6 implements Action {
    private static final PerfectLib$$Lambda$6 instance = new PerfectLib$$Lambda$6();

    private PerfectLib$$Lambda$6() {
    }

    public static Action lambdaFactory$() {
        return instance;
    }

    @Override
    public void run() {
        PerfectLib.restoreSettings();
    }
}
