package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

/**
 * Error consumer. The received object must be a Throwable, and it goes with the captured
 * ProductIdCallback to onGetProductIdsError.
 */
final class PhotoMakeupInternal$$Lambda$63 implements Consumer {
    private final VtoApplier.ProductIdCallback productIdCallback;

    public static Consumer create(VtoApplier.ProductIdCallback productIdCallback) {
        return new PhotoMakeupInternal$$Lambda$63(productIdCallback);
    }

    private PhotoMakeupInternal$$Lambda$63(VtoApplier.ProductIdCallback productIdCallback) {
        this.productIdCallback = productIdCallback;
    }

    @Override
    public final void accept(Object obj) {
        PhotoMakeupInternal.onGetProductIdsError(this.productIdCallback, (Throwable) obj);
    }
}
