/*
 * Shared, stateless RxJava Function that maps each String to the result of
 * LookHandler.findMetadata. Input that is not a String fails the cast with ClassCastException.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class LookHandler$$Lambda$17 implements Function {
    private static final LookHandler$$Lambda$17 instance = new LookHandler$$Lambda$17();

    private LookHandler$$Lambda$17() {
    }

    public static Function getInstance() {
        return instance;
    }

    @Override
    public final Object apply(Object obj) {
        return LookHandler.findMetadata((String) obj);
    }
}
