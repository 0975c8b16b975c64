/*
 * Stateless Guava Function that casts each item to SkuItem and returns
 * ApplyEffectUtility.getSkuItemIdCopy for it, with get() returning one shared instance.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.sku.SkuItem;

final class SkuItemIdCopyFunction implements com.google.common.base.Function {
    private static final SkuItemIdCopyFunction INSTANCE = new SkuItemIdCopyFunction();
    @Override
    public Object apply(Object skuItem) {
        return ApplyEffectUtility.getSkuItemIdCopy((SkuItem)skuItem);
    }
    public static com.google.common.base.Function get() {
        return INSTANCE;
    }
    private SkuItemIdCopyFunction() {
    }
}
