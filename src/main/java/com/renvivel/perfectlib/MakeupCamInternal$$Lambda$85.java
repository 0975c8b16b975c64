/*
 * RxJava Consumer that casts each received value to Throwable and passes it, with the
 * ProductIdCallback given to create, to MakeupCamInternal.onProductIdsError. It is the error-side
 * counterpart of $$Lambda$84.
 */
package com.renvivel.perfectlib;

final class MakeupCamInternal$$Lambda$85 implements io.reactivex.functions.Consumer {
    private final VtoApplier.ProductIdCallback productIdCallback;

    private MakeupCamInternal$$Lambda$85(VtoApplier.ProductIdCallback productIdCallback) {
        this.productIdCallback = productIdCallback;
    }

    @Override
    public void accept(Object obj) {
        MakeupCamInternal.onProductIdsError(this.productIdCallback, (Throwable) obj);
    }

    public static io.reactivex.functions.Consumer create(VtoApplier.ProductIdCallback productIdCallback) {
        return new MakeupCamInternal$$Lambda$85(productIdCallback);
    }
}
