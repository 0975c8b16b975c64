/*
 * Shared RxJava Predicate that passes a Guava Optional only when it holds a value, so absent
 * results can be dropped before anything unwraps them with get.
 */
package com.renvivel.perfectlib;

import com.google.common.base.Optional;

import io.reactivex.functions.Predicate;

final class LookHandler$$Lambda$18 implements Predicate {
    private static final LookHandler$$Lambda$18 instance = new LookHandler$$Lambda$18();

    private LookHandler$$Lambda$18() {
    }

    public static Predicate getInstance() {
        return instance;
    }

    @Override
    public final boolean test(Object obj) {
        return ((Optional) obj).isPresent();
    }
}
