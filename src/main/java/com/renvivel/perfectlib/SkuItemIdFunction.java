/*
 * Stateless Guava Function that casts each item to SkuItem and returns
 * ApplyEffectUtility.getSkuItemId for it, with get() returning one shared instance.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.sku.SkuItem;

final class SkuItemIdFunction implements com.google.common.base.Function {
    private static final SkuItemIdFunction INSTANCE = new SkuItemIdFunction();
    @Override
    public Object apply(Object skuItem) {
        return ApplyEffectUtility.getSkuItemId((SkuItem)skuItem);
    }
    public static com.google.common.base.Function get() {
        return INSTANCE;
    }
    private SkuItemIdFunction() {
    }
}
