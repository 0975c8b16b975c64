/*
 * Stateless RxJava Function that maps a RequestTask.ResponseWrapper to LookHandler.isModified for
 * it. One shared instance serves all callers.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.RequestTask;

import io.reactivex.functions.Function;

final /* synthetic */ class LookHandler$$Lambda$75 implements Function {
    private static final LookHandler$$Lambda$75 instance = new LookHandler$$Lambda$75();

    private LookHandler$$Lambda$75() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        // The result is returned as an Object, so a primitive result comes back boxed.
        return LookHandler.isModified((RequestTask.ResponseWrapper) obj);
    }
}
