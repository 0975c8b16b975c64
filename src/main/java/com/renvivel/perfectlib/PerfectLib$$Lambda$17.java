/*
 * Shared Function with no state that forwards an incoming Throwable to
 * PerfectLib.onClflurryStopError. It returns that method's result as its own.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final /* synthetic */ class PerfectLib$$Lambda$17 implements Function {
    private static final PerfectLib$$Lambda$17 instance = new PerfectLib$$Lambda$17();

    private PerfectLib$$Lambda$17() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        // An argument that is not a Throwable throws ClassCastException at this cast.
        return PerfectLib.onClflurryStopError((Throwable) obj);
    }
}
