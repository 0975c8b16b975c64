/*
 * Guava function mapping a SkuEntity to its skuGUID; checkSkuStatus uses it to list the GUIDs of
 * unsupported SKUs in the thrown exception's message.
 */
package com.renvivel.perfectlib.ph.kernelctrl.sku;

import com.renvivel.perfectlib.ph.database.ymk.sku.SkuEntity;
import com.google.common.base.Function;

final class SkuNotSupportedGuidFunction implements Function {

    private static final SkuNotSupportedGuidFunction INSTANCE = new SkuNotSupportedGuidFunction();

    private SkuNotSupportedGuidFunction() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(final Object sku) {
        return ((SkuEntity) sku).skuGUID;
    }
}
