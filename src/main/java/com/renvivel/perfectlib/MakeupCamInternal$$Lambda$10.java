/*
 * Singleton RxJava Predicate that accepts a Guava Optional only when it holds a value, so absent
 * ones can be dropped before anything unwraps them.
 */
package com.renvivel.perfectlib;

import com.google.common.base.Optional;

import io.reactivex.functions.Predicate;

final class MakeupCamInternal$$Lambda$10 implements Predicate {
    private static final MakeupCamInternal$$Lambda$10 instance = new MakeupCamInternal$$Lambda$10();

    public static Predicate getInstance() {
        return instance;
    }

    private MakeupCamInternal$$Lambda$10() {
    }

    @Override
    public final boolean test(Object value) {
        // Any value that is not an Optional fails this cast with ClassCastException instead of
        // yielding false.
        return ((Optional) value).isPresent();
    }
}
