package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.common.base.Optional;

import functions.PredicateFunction;

/**
 * Stateless check for a present Optional, shared as one instance. Input that is not an Optional
 * throws ClassCastException.
 */
final class MakeupCamInternal$$Lambda$10 implements PredicateFunction {
    private static final MakeupCamInternal$$Lambda$10 instance = new MakeupCamInternal$$Lambda$10();

    public static PredicateFunction getInstance() {
        return instance;
    }

    private MakeupCamInternal$$Lambda$10() {
    }

    @Override
    public final boolean test(Object value) {
        return ((Optional) value).isPresent();
    }
}
