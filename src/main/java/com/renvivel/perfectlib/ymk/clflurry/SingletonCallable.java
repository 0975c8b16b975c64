/*
 * A single shared Callable whose call runs ClflurryHelper.initialize and returns its result; the
 * private constructor keeps INSTANCE the only one.
 */
package com.renvivel.perfectlib.ymk.clflurry;

import java.util.concurrent.Callable;

final class SingletonCallable implements Callable {
    private static final SingletonCallable INSTANCE = new SingletonCallable();

    private SingletonCallable() {
    }

    public static Callable getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call() {
        return ClflurryHelper.initialize();
    }
}
