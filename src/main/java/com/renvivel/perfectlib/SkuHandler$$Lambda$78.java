/*
 * Stateless shared Predicate that lets through only Guava Optionals holding a value. A later
 * Optional.get() on the items it passes therefore cannot fail.
 */
package com.renvivel.perfectlib;

import com.google.common.base.Optional;

import io.reactivex.functions.Predicate;

final /* synthetic */ class SkuHandler$$Lambda$78 implements Predicate {
    private static final SkuHandler$$Lambda$78 instance = new SkuHandler$$Lambda$78();

    private SkuHandler$$Lambda$78() {
    }

    public static Predicate create() {
        return instance;
    }

    @Override
    public boolean test(Object obj) {
        return ((Optional) obj).isPresent();
    }
}
