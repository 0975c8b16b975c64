/*
 * Shared Function that maps an incoming Throwable to the result of PerfectLib.onSkuReleaseError.
 * Passing anything other than a Throwable fails the cast with ClassCastException.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final /* synthetic */ class PerfectLib$$Lambda$24 implements Function {
    private static final PerfectLib$$Lambda$24 instance = new PerfectLib$$Lambda$24();

    private PerfectLib$$Lambda$24() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        return PerfectLib.onSkuReleaseError((Throwable) obj);
    }
}
