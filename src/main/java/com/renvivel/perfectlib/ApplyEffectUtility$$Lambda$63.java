/*
 * Stateless mapper with one shared instance. Each item is cast to java.util.concurrent.Future and
 * passed to FutureCallbacks.getUnwrapped, whose result is emitted, and non-Future items fail the
 * cast.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.guava.FutureCallbacks;

import java.util.concurrent.Future;

final /* synthetic */ class ApplyEffectUtility$$Lambda$63 implements io.reactivex.functions.Function {
    private static final ApplyEffectUtility$$Lambda$63 INSTANCE = new ApplyEffectUtility$$Lambda$63();

    public static io.reactivex.functions.Function get() {
        return INSTANCE;
    }

    private ApplyEffectUtility$$Lambda$63() {
    }

    @Override
    public Object apply(Object obj) {
        return FutureCallbacks.getUnwrapped((Future) obj);
    }
}
