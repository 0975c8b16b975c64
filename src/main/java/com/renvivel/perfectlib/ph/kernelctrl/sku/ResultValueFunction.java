package com.renvivel.perfectlib.ph.kernelctrl.sku;

/**
 * Unwraps a SkuResult, rethrowing its stored error when it holds no value.
 */
final class ResultValueFunction implements tk.e_2 {

    private static final ResultValueFunction INSTANCE = new ResultValueFunction();

    public static tk.e_2 getInstance() {
        return INSTANCE;
    }

    private ResultValueFunction() {
    }

    @Override
    public final Object apply(final Object result) {
        return ((SkuResult) result).getOrThrow();
    }
}
