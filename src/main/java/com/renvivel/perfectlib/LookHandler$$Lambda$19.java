/*
 * Shared RxJava Function that unwraps a Guava Optional with get. It needs a present value, because
 * get on an absent Optional throws IllegalStateException.
 */
package com.renvivel.perfectlib;

import com.google.common.base.Optional;

import io.reactivex.functions.Function;

final class LookHandler$$Lambda$19 implements Function {
    private static final LookHandler$$Lambda$19 instance = new LookHandler$$Lambda$19();

    private LookHandler$$Lambda$19() {
    }

    public static Function getInstance() {
        return instance;
    }

    @Override
    public final Object apply(Object obj) {
        return ((Optional) obj).get();
    }
}
