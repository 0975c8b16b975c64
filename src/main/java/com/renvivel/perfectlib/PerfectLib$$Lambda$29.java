/*
 * Callable that runs PerfectLib.cleanUpCache with the SettableFuture captured by the factory and
 * returns its result.
 */
package com.renvivel.perfectlib;

import com.google.common.util.concurrent.SettableFuture;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.Callable;

final /* synthetic */ class PerfectLib$$Lambda$29 implements Callable {
    private final SettableFuture future;

    private PerfectLib$$Lambda$29(SettableFuture future) {
        this.future = future;
    }

    public static Callable lambdaFactory$(SettableFuture future) {
        return new PerfectLib$$Lambda$29(future);
    }

    /**
     * None of the checked exceptions listed here are caught, so they propagate to whoever invokes
     * call().
     */
    @Override
    public Object call() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return PerfectLib.cleanUpCache(this.future);
    }
}
