/*
 * Wraps a stream error in a failed SkuResult for onErrorReturn, so querySkuMetadata carries the
 * error on as a value; one shared instance serves all callers.
 */
package com.renvivel.perfectlib.ph.kernelctrl.sku;

final class ErrorToResultFunction implements io.reactivex.functions.Function {

    private static final ErrorToResultFunction INSTANCE = new ErrorToResultFunction();

    public static io.reactivex.functions.Function getInstance() {
        return INSTANCE;
    }

    private ErrorToResultFunction() {
    }

    @Override
    public final Object apply(final Object error) {
        return new SkuResult((Throwable) error);
    }
}
