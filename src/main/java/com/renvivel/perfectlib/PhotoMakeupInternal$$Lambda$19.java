/*
 * RxJava error Consumer that passes the Throwable it receives, with the bound
 * VtoApplier.ApplyCallback, to notifyProductsApplyFailed.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$19 implements Consumer {
    private final VtoApplier.ApplyCallback applyCallback;

    private PhotoMakeupInternal$$Lambda$19(VtoApplier.ApplyCallback applyCallback) {
        this.applyCallback = applyCallback;
    }

    public static Consumer create(VtoApplier.ApplyCallback applyCallback) {
        return new PhotoMakeupInternal$$Lambda$19(applyCallback);
    }

    @Override
    public void accept(Object obj) {
        // The cast to Throwable matches what RxJava delivers to an error consumer.
        PhotoMakeupInternal.notifyProductsApplyFailed(this.applyCallback, (Throwable) obj);
    }
}
