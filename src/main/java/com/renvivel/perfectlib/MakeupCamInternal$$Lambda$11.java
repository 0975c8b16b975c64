package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.common.base.Optional;

import functions.Function5;

/**
 * Unwraps an Optional. Guava's get() throws IllegalStateException when the Optional is absent, so
 * inputs must pass a presence check first.
 */
final class MakeupCamInternal$$Lambda$11 implements Function5 {
    private static final MakeupCamInternal$$Lambda$11 instance = new MakeupCamInternal$$Lambda$11();

    public static Function5 getInstance() {
        return instance;
    }

    private MakeupCamInternal$$Lambda$11() {
    }

    @Override
    public final Object apply(Object value) {
        return ((Optional) value).get();
    }
}
