/*
 * Singleton RxJava Function that unwraps a Guava Optional by calling get().
 */
package com.renvivel.perfectlib;

import com.google.common.base.Optional;

import io.reactivex.functions.Function;

final class MakeupCamInternal$$Lambda$11 implements Function {
    private static final MakeupCamInternal$$Lambda$11 instance = new MakeupCamInternal$$Lambda$11();

    public static Function getInstance() {
        return instance;
    }

    private MakeupCamInternal$$Lambda$11() {
    }

    @Override
    public final Object apply(Object value) {
        // Guava's get() throws IllegalStateException on an absent Optional, so inputs need an
        // isPresent check first, such as the predicate in MakeupCamInternal$$Lambda$10.
        return ((Optional) value).get();
    }
}
