/*
 * Shared Action with no state that calls PerfectLib.releaseTutorialHandler whenever it runs. The
 * factory returns one instance, created at class initialization.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Action;

final /* synthetic */ class PerfectLib$$Lambda$27 implements Action {
    private static final PerfectLib$$Lambda$27 instance = new PerfectLib$$Lambda$27();

    private PerfectLib$$Lambda$27() {
    }

    public static Action lambdaFactory$() {
        return instance;
    }

    @Override
    public void run() {
        PerfectLib.releaseTutorialHandler();
    }
}
