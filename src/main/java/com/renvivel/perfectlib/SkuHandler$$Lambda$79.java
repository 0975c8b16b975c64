/*
 * Stateless shared Function that unwraps a Guava Optional with get(). Guava throws
 * IllegalStateException for an absent Optional, so absent values must be filtered out earlier.
 */
package com.renvivel.perfectlib;

import com.google.common.base.Optional;

import io.reactivex.functions.Function;

final /* synthetic */ class SkuHandler$$Lambda$79 implements Function {
    private static final SkuHandler$$Lambda$79 instance = new SkuHandler$$Lambda$79();

    private SkuHandler$$Lambda$79() {
    }

    public static Function create() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        return ((Optional) obj).get();
    }
}
