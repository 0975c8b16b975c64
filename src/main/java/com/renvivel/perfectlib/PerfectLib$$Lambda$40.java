/*
 * Shared Function that hands an incoming Throwable to PerfectLib.onTutorialClearError and returns
 * that method's result. An input that is not a Throwable fails the cast.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final /* synthetic */ class PerfectLib$$Lambda$40 implements Function {
    private static final PerfectLib$$Lambda$40 instance = new PerfectLib$$Lambda$40();

    private PerfectLib$$Lambda$40() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        return PerfectLib.onTutorialClearError((Throwable) obj);
    }
}
