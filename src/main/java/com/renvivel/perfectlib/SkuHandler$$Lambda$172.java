/*
 * Stateless Guava Function, not RxJava's, mapping a SkuEntity to SkuHandler.skuGuidOfSku of it;
 * one shared instance from get$Lambda serves every caller.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.sku.SkuEntity;
import com.google.common.base.Function;

final class SkuHandler$$Lambda$172 implements Function {
    private static final SkuHandler$$Lambda$172 instance = new SkuHandler$$Lambda$172();

    private SkuHandler$$Lambda$172() {
    }

    public static Function get$Lambda() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        return SkuHandler.skuGuidOfSku((SkuEntity) obj);
    }
}
