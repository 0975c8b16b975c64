/*
 * Shared, stateless RxJava Action that calls LookHandler.logClearAllEnded each time it is run. The
 * factory returns one reused instance.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Action;

final /* synthetic */ class LookHandler$$Lambda$50 implements Action {
    private static final LookHandler$$Lambda$50 instance = new LookHandler$$Lambda$50();

    private LookHandler$$Lambda$50() {
    }

    public static Action lambdaFactory$() {
        return instance;
    }

    @Override
    public void run() {
        LookHandler.logClearAllEnded();
    }
}
