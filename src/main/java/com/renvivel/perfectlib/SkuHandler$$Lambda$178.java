/*
 * Stateless Predicate passing each Pair to SkuHandler.hasNonEmptySecond and returning its answer;
 * get$Lambda returns one shared instance, and input other than a Pair fails the cast.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

import io.reactivex.functions.Predicate;

final class SkuHandler$$Lambda$178 implements Predicate {
    private static final SkuHandler$$Lambda$178 instance = new SkuHandler$$Lambda$178();

    private SkuHandler$$Lambda$178() {
    }

    public static Predicate get$Lambda() {
        return instance;
    }

    @Override
    public boolean test(Object obj) {
        return SkuHandler.hasNonEmptySecond((Pair) obj);
    }
}
