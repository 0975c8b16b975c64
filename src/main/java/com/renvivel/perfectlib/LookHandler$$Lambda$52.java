/*
 * Stateless RxJava Function that ignores its input and returns LookHandler.emptyCompletable().
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final /* synthetic */ class LookHandler$$Lambda$52 implements Function {
    private static final LookHandler$$Lambda$52 instance = new LookHandler$$Lambda$52();

    private LookHandler$$Lambda$52() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        // obj is never read, so any value, including null, maps to the same call.
        return LookHandler.emptyCompletable();
    }
}
