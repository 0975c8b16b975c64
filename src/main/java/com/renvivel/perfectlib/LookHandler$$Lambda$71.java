/*
 * Stateless RxJava Function that passes an incoming List to LookHandler.syncLooksByGuids and
 * returns its result. The factory returns one shared instance.
 */
package com.renvivel.perfectlib;

import java.util.List;

import io.reactivex.functions.Function;

final /* synthetic */ class LookHandler$$Lambda$71 implements Function {
    private static final LookHandler$$Lambda$71 instance = new LookHandler$$Lambda$71();

    private LookHandler$$Lambda$71() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        return LookHandler.syncLooksByGuids((List) obj);
    }
}
