/*
 * Wraps the list collected by toList in a successful SkuResult as the last step of
 * querySkuMetadata; a null list would throw from SkuResult's constructor.
 */
package com.renvivel.perfectlib.ph.kernelctrl.sku;

import java.util.Collection;

final class ToResultFunction implements io.reactivex.functions.Function {

    private static final ToResultFunction INSTANCE = new ToResultFunction();

    public static io.reactivex.functions.Function getInstance() {
        return INSTANCE;
    }

    private ToResultFunction() {
    }

    @Override
    public final Object apply(final Object value) {
        return new SkuResult<>((Collection) value);
    }
}
