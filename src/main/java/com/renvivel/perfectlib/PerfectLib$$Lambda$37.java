/*
 * Shared Callable that returns the result of PerfectLib.clearMakeupLook. Its declared reflection
 * exceptions are not caught here and reach whoever invokes call().
 */
package com.renvivel.perfectlib;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.Callable;

final /* synthetic */ class PerfectLib$$Lambda$37 implements Callable {
    private static final PerfectLib$$Lambda$37 instance = new PerfectLib$$Lambda$37();

    private PerfectLib$$Lambda$37() {
    }

    public static Callable lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call() throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return PerfectLib.clearMakeupLook();
    }
}
