/*
 * Stateless RxJava Function, shared as one instance, that maps each Sku to its GUID.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import com.renvivel.perfectlib.ph.database.ymk.sku.Sku;

import io.reactivex.functions.Function;

final class SkuGuidFunction implements Function {

    private static final SkuGuidFunction INSTANCE = new SkuGuidFunction();

    public static Function getInstance() {
        return INSTANCE;
    }

    private SkuGuidFunction() {
    }

    @Override
    public final Object apply(Object sku) {
        // The value must be a Sku, or the cast throws.
        return ((Sku) sku).getSkuGuid();
    }
}
