/*
 * Stateless RxJava Function, shared as a single instance, that turns a RequestTask.ResponseWrapper
 * into whatever LookHandler.parseLookResponse returns. Input that is not a wrapper fails the cast
 * with ClassCastException.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.RequestTask;

import io.reactivex.functions.Function;

final class LookHandler$$Lambda$12 implements Function {
    private static final LookHandler$$Lambda$12 instance = new LookHandler$$Lambda$12();

    private LookHandler$$Lambda$12() {
    }

    public static Function getInstance() {
        return instance;
    }

    @Override
    public final Object apply(Object obj) {
        return LookHandler.parseLookResponse((RequestTask.ResponseWrapper) obj);
    }
}
