package com.renvivel.perfectlib.ph.kernelctrl.sku;

/**
 * Wraps a throwable as a failed SkuResult. A null error throws NullPointerException.
 */
final class ErrorToResultFunction implements tk.e_2 {

    private static final ErrorToResultFunction INSTANCE = new ErrorToResultFunction();

    public static tk.e_2 getInstance() {
        return INSTANCE;
    }

    private ErrorToResultFunction() {
    }

    @Override
    public final Object apply(final Object error) {
        return new SkuResult((Throwable) error);
    }
}
