/*
 * RxJava Consumer for the error path of fetching reshape effect ids: it passes the received
 * Throwable and the captured ReshapeEffectIdCallback to
 * PhotoMakeupInternal.onGetReshapeEffectIdsError.
 */
package com.renvivel.perfectlib;

final class PhotoMakeupInternal$$Lambda$58 implements io.reactivex.functions.Consumer {
    private final VtoApplier.ReshapeEffectIdCallback callback;

    private PhotoMakeupInternal$$Lambda$58(VtoApplier.ReshapeEffectIdCallback reshapeEffectIdCallback) {
        this.callback = reshapeEffectIdCallback;
    }

    public static io.reactivex.functions.Consumer create(VtoApplier.ReshapeEffectIdCallback reshapeEffectIdCallback) {
        return new PhotoMakeupInternal$$Lambda$58(reshapeEffectIdCallback);
    }

    @Override
    public void accept(Object obj) {
        // A non-Throwable emission throws ClassCastException here.
        PhotoMakeupInternal.onGetReshapeEffectIdsError(this.callback, (Throwable) obj);
    }
}
