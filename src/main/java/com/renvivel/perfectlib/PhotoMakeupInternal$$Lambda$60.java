package com.renvivel.perfectlib;

/**
 * Runnable that carries a Throwable and a ProductIdCallback fixed at creation. Each run passes
 * both unchanged to onGetProductIdsFailure.
 */
final class PhotoMakeupInternal$$Lambda$60 implements Runnable {
    private final Throwable error;
    private final VtoApplier.ProductIdCallback productIdCallback;

    private PhotoMakeupInternal$$Lambda$60(Throwable error, VtoApplier.ProductIdCallback productIdCallback) {
        this.error = error;
        this.productIdCallback = productIdCallback;
    }

    public static Runnable create(Throwable error, VtoApplier.ProductIdCallback productIdCallback) {
        return new PhotoMakeupInternal$$Lambda$60(error, productIdCallback);
    }

    @Override
    public final void run() {
        PhotoMakeupInternal.onGetProductIdsFailure(this.error, this.productIdCallback);
    }
}
