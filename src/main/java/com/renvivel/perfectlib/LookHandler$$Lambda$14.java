/*
 * Shared, stateless RxJava Function that casts each emitted value to a List and returns
 * LookHandler.fetchLooksByGuids of it, unchanged, as the mapped result.
 */
package com.renvivel.perfectlib;

import java.util.List;

import io.reactivex.functions.Function;

final class LookHandler$$Lambda$14 implements Function {
    private static final LookHandler$$Lambda$14 instance = new LookHandler$$Lambda$14();

    private LookHandler$$Lambda$14() {
    }

    public static Function getInstance() {
        return instance;
    }

    @Override
    public final Object apply(Object obj) {
        return LookHandler.fetchLooksByGuids((List) obj);
    }
}
