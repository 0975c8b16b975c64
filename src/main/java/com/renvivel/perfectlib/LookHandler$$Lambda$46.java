/*
 * Stateless RxJava Function that unwraps a Guava Optional to its contained value, through one
 * shared instance.
 */
package com.renvivel.perfectlib;

import com.google.common.base.Optional;

import io.reactivex.functions.Function;

final /* synthetic */ class LookHandler$$Lambda$46 implements Function {
    private static final LookHandler$$Lambda$46 instance = new LookHandler$$Lambda$46();

    private LookHandler$$Lambda$46() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        // Guava's get throws IllegalStateException on an absent Optional, so every input must
        // already hold a value.
        return ((Optional) obj).get();
    }
}
