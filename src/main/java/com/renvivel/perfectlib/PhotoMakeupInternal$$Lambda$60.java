package com.renvivel.perfectlib;

/**
 * Runnable that carries a Throwable and a ProductIdCallback fixed at creation. Each run passes
 * both unchanged to onGetProductIdsFailure.
 */
final class PhotoMakeupInternal$$Lambda$60 implements Runnable {
    private final Throwable arg$1;
    private final VtoApplier.ProductIdCallback arg$2;

    private PhotoMakeupInternal$$Lambda$60(Throwable th, VtoApplier.ProductIdCallback productIdCallback) {
        this.arg$1 = th;
        this.arg$2 = productIdCallback;
    }

    public static Runnable create(Throwable th, VtoApplier.ProductIdCallback productIdCallback) {
        return new PhotoMakeupInternal$$Lambda$60(th, productIdCallback);
    }

    @Override
    public final void run() {
        PhotoMakeupInternal.onGetProductIdsFailure(this.arg$1, this.arg$2);
    }
}
