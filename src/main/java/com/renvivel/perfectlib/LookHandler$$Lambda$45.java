/*
 * Stateless RxJava Predicate that passes only Guava Optionals holding a value. The factory always
 * returns one shared instance.
 */
package com.renvivel.perfectlib;

import com.google.common.base.Optional;

import io.reactivex.functions.Predicate;

final /* synthetic */ class LookHandler$$Lambda$45 implements Predicate {
    private static final LookHandler$$Lambda$45 instance = new LookHandler$$Lambda$45();

    private LookHandler$$Lambda$45() {
    }

    public static Predicate lambdaFactory$() {
        return instance;
    }

    @Override
    public boolean test(Object obj) {
        // An input that is not an Optional fails with ClassCastException instead of returning
        // false.
        return ((Optional) obj).isPresent();
    }
}
