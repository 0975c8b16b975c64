/*
 * Shared Function that casts its input to a List and returns the result of
 * SkuSetUtils.queryResponsesByIds for that list.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.unit.sku.SkuSetUtils;

import java.util.List;

import io.reactivex.functions.Function;

final class SkuHandler$$Lambda$115 implements Function {
    private static final SkuHandler$$Lambda$115 instance = new SkuHandler$$Lambda$115();

    private SkuHandler$$Lambda$115() {
    }

    public static Function getInstance() {
        return instance;
    }

    /**
     * An input that is not a List fails the cast with ClassCastException.
     */
    public Object apply(Object obj) {
        return SkuSetUtils.queryResponsesByIds((List) obj);
    }
}
