/*
 * Stateless shared Function that maps each SkuItem to the value of its getSkuGuid(). Any other
 * element type fails the cast with ClassCastException.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.sku.SkuItem;

import io.reactivex.functions.Function;

final /* synthetic */ class SkuHandler$$Lambda$83 implements Function {
    private static final SkuHandler$$Lambda$83 instance = new SkuHandler$$Lambda$83();

    private SkuHandler$$Lambda$83() {
    }

    public static Function create() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        return ((SkuItem) obj).getSkuGuid();
    }
}
