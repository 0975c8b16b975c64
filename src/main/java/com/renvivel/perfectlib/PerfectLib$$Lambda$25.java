/*
 * Shared Action with no state that calls PerfectLib.releaseLookHandler whenever it runs. The
 * factory returns the same single instance every time.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Action;

final /* synthetic */ class PerfectLib$$Lambda$25 implements Action {
    private static final PerfectLib$$Lambda$25 instance = new PerfectLib$$Lambda$25();

    private PerfectLib$$Lambda$25() {
    }

    public static Action lambdaFactory$() {
        return instance;
    }

    @Override
    public void run() {
        PerfectLib.releaseLookHandler();
    }
}
