/*
 * Shared Callable that returns the result of PerfectLib.clearSkus. Its declared reflection
 * exceptions are not caught here and reach whoever invokes call().
 */
package com.renvivel.perfectlib;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.Callable;

final /* synthetic */ class PerfectLib$$Lambda$33 implements Callable {
    private static final PerfectLib$$Lambda$33 instance = new PerfectLib$$Lambda$33();

    private PerfectLib$$Lambda$33() {
    }

    public static Callable lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call() throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return PerfectLib.clearSkus();
    }
}
