/*
 * Shared Function that hands an incoming Throwable to PerfectLib.onNailLookClearError and returns
 * that method's result. An input that is not a Throwable fails the cast.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final /* synthetic */ class PerfectLib$$Lambda$38 implements Function {
    private static final PerfectLib$$Lambda$38 instance = new PerfectLib$$Lambda$38();

    private PerfectLib$$Lambda$38() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        return PerfectLib.onNailLookClearError((Throwable) obj);
    }
}
