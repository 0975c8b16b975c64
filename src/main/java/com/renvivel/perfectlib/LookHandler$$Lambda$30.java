/*
 * Shared, stateless RxJava Predicate that accepts a Guava Optional only when it is present, so
 * absent values can be filtered out before a get that would otherwise throw.
 */
package com.renvivel.perfectlib;

import com.google.common.base.Optional;

import io.reactivex.functions.Predicate;

final class LookHandler$$Lambda$30 implements Predicate {
    private static final LookHandler$$Lambda$30 instance = new LookHandler$$Lambda$30();

    private LookHandler$$Lambda$30() {
    }

    public static Predicate getInstance() {
        return instance;
    }

    @Override
    public final boolean test(Object obj) {
        return ((Optional) obj).isPresent();
    }
}
