package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.common.util.concurrent.e_2;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.Callable;

final /* synthetic */ class PerfectLib$$Lambda$29 implements Callable {
    private final e_2 arg$1;

    private PerfectLib$$Lambda$29(e_2 future) {
        this.arg$1 = future;
    }

    public static Callable lambdaFactory$(e_2 future) {
        return new PerfectLib$$Lambda$29(future);
    }

    @Override
    public Object call() throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // call() declares the reflective exceptions, so callers must handle them; the future is
        // bound when the factory runs.
        return PerfectLib.cleanUpCache(this.arg$1);
    }
}
