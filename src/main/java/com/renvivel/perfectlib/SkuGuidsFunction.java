/*
 * Stateless Guava Function that casts each item to SkuSetItem and returns
 * ApplyEffectUtility.getSkuGuids for it, with get() returning one shared instance.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.skuset.SkuSetItem;

final class SkuGuidsFunction implements com.google.common.base.Function {
    private static final SkuGuidsFunction INSTANCE = new SkuGuidsFunction();
    @Override
    public Object apply(Object x0) {
        return ApplyEffectUtility.getSkuGuids((SkuSetItem)x0);
    }
    public static com.google.common.base.Function get() {
        return INSTANCE;
    }
    private SkuGuidsFunction() {
    }
}
