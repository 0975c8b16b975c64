/*
 * RxJava Consumer that casts each emitted value to List and passes it, with the ProductIdCallback
 * captured by create, to MakeupCamInternal.onProductIdsResult. $$Lambda$85 handles Throwables for
 * the same callback type.
 */
package com.renvivel.perfectlib;

import java.util.List;

final class MakeupCamInternal$$Lambda$84 implements io.reactivex.functions.Consumer {
    private final VtoApplier.ProductIdCallback productIdCallback;

    private MakeupCamInternal$$Lambda$84(VtoApplier.ProductIdCallback productIdCallback) {
        this.productIdCallback = productIdCallback;
    }

    @Override
    public void accept(Object obj) {
        MakeupCamInternal.onProductIdsResult(this.productIdCallback, (List) obj);
    }

    public static io.reactivex.functions.Consumer create(VtoApplier.ProductIdCallback productIdCallback) {
        return new MakeupCamInternal$$Lambda$84(productIdCallback);
    }
}
