/*
 * Unwraps a SkuResult for flatMapIterable: a success yields its collection of SKUs, while a
 * failure rethrows the stored error and ends the stream with it.
 */
package com.renvivel.perfectlib.ph.kernelctrl.sku;

final class ResultValueFunction implements io.reactivex.functions.Function {

    private static final ResultValueFunction INSTANCE = new ResultValueFunction();

    public static io.reactivex.functions.Function getInstance() {
        return INSTANCE;
    }

    private ResultValueFunction() {
    }

    @Override
    public final Object apply(final Object result) {
        return ((SkuResult) result).getOrThrow();
    }
}
