package com.renvivel.perfectlib;

import functions.Function5;

final /* synthetic */ class PerfectLib$$Lambda$32 implements Function5 {
    private static final PerfectLib$$Lambda$32 instance = new PerfectLib$$Lambda$32();

    private PerfectLib$$Lambda$32() {
    }

    public static Function5 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        // Routes the Throwable to PerfectLib.onDisposeError; any other argument type throws
        // ClassCastException.
        return PerfectLib.onDisposeError((Throwable) obj);
    }
}
