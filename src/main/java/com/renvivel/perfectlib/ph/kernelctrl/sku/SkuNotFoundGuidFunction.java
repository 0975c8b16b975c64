/*
 * Guava function mapping a SkuEntity to its skuGUID; checkSkuStatus uses it to list the GUIDs of
 * not-found SKUs in the thrown exception's message.
 */
package com.renvivel.perfectlib.ph.kernelctrl.sku;

import com.renvivel.perfectlib.ph.database.ymk.sku.SkuEntity;
import com.google.common.base.Function;

final class SkuNotFoundGuidFunction implements Function {

    private static final SkuNotFoundGuidFunction INSTANCE = new SkuNotFoundGuidFunction();

    private SkuNotFoundGuidFunction() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(final Object sku) {
        return ((SkuEntity) sku).skuGUID;
    }
}
