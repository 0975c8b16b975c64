/*
 * Stateless RxJava Function that turns a received Future into the result of
 * FutureCallbacks.getUnwrapped. The factory returns one shared instance.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.guava.FutureCallbacks;

import java.util.concurrent.Future;

import io.reactivex.functions.Function;

final /* synthetic */ class LookHandler$$Lambda$67 implements Function {
    private static final LookHandler$$Lambda$67 instance = new LookHandler$$Lambda$67();

    private LookHandler$$Lambda$67() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        // A non-Future input fails the cast with ClassCastException.
        return FutureCallbacks.getUnwrapped((Future) obj);
    }
}
