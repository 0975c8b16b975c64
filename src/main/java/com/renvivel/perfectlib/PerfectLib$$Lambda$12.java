/*
 * Function that passes an incoming error to PerfectLib.recoverInitError and returns its result.
 * One shared instance serves every caller, since it captures nothing.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final /* synthetic */ class PerfectLib$$Lambda$12 implements Function {
    private static final PerfectLib$$Lambda$12 instance = new PerfectLib$$Lambda$12();

    private PerfectLib$$Lambda$12() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        return PerfectLib.recoverInitError((Throwable) obj);
    }
}
