/*
 * Shared Callable that returns the result of PerfectLib.clearNailLooks. Its declared exceptions,
 * including ClassNotFoundException, are not caught here and reach whoever invokes call().
 */
package com.renvivel.perfectlib;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.Callable;

final /* synthetic */ class PerfectLib$$Lambda$39 implements Callable {
    private static final PerfectLib$$Lambda$39 instance = new PerfectLib$$Lambda$39();

    private PerfectLib$$Lambda$39() {
    }

    public static Callable lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        return PerfectLib.clearNailLooks();
    }
}
