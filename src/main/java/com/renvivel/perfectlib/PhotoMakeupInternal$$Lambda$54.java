/*
 * RxJava Consumer for the error path of fetching effect ids: it passes the received Throwable and
 * the captured EffectIdCallback to PhotoMakeupInternal.onGetEffectIdsError.
 */
package com.renvivel.perfectlib;

final class PhotoMakeupInternal$$Lambda$54 implements io.reactivex.functions.Consumer {
    private final VtoApplier.EffectIdCallback callback;

    private PhotoMakeupInternal$$Lambda$54(VtoApplier.EffectIdCallback effectIdCallback) {
        this.callback = effectIdCallback;
    }

    public static io.reactivex.functions.Consumer create(VtoApplier.EffectIdCallback effectIdCallback) {
        return new PhotoMakeupInternal$$Lambda$54(effectIdCallback);
    }

    @Override
    public void accept(Object obj) {
        PhotoMakeupInternal.onGetEffectIdsError(this.callback, (Throwable) obj);
    }
}
