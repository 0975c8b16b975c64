package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Success consumer. It casts the received object to List and forwards it with the captured
 * ProductIdCallback to onGetProductIdsSuccess.
 */
final class PhotoMakeupInternal$$Lambda$62 implements Consumer {
    private final VtoApplier.ProductIdCallback productIdCallback;

    public static Consumer create(VtoApplier.ProductIdCallback productIdCallback) {
        return new PhotoMakeupInternal$$Lambda$62(productIdCallback);
    }

    private PhotoMakeupInternal$$Lambda$62(VtoApplier.ProductIdCallback productIdCallback) {
        this.productIdCallback = productIdCallback;
    }

    @Override
    public final void accept(Object obj) {
        PhotoMakeupInternal.onGetProductIdsSuccess(this.productIdCallback, (List) obj);
    }
}
