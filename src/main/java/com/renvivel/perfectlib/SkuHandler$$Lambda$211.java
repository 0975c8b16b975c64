/*
 * Guava Function that maps a SkuQueryResult.SkuQueryEntry to SkuHandler.skuGuidOfEntry of it; it
 * captures no state, so create always returns the same static instance.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku.SkuQueryResult;
import com.google.common.base.Function;

final class SkuHandler$$Lambda$211 implements Function {
    private static final SkuHandler$$Lambda$211 instance = new SkuHandler$$Lambda$211();

    private SkuHandler$$Lambda$211() {
    }

    @Override
    public Object apply(Object obj) {
        return SkuHandler.skuGuidOfEntry((SkuQueryResult.SkuQueryEntry) obj);
    }

    public static Function create() {
        return instance;
    }
}
