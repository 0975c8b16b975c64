/*
 * Shared RxJava Function that returns the value inside a Guava Optional. It must only see present
 * values, because get throws IllegalStateException on an absent Optional.
 */
package com.renvivel.perfectlib;

import com.google.common.base.Optional;

import io.reactivex.functions.Function;

final class LookHandler$$Lambda$31 implements Function {
    private static final LookHandler$$Lambda$31 instance = new LookHandler$$Lambda$31();

    private LookHandler$$Lambda$31() {
    }

    public static Function getInstance() {
        return instance;
    }

    @Override
    public final Object apply(Object obj) {
        return ((Optional) obj).get();
    }
}
