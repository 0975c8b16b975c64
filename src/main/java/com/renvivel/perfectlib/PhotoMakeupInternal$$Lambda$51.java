/*
 * RxJava Consumer for the error path of applying effect ids: it passes the received Throwable and
 * the captured ApplyCallback to PhotoMakeupInternal.onApplyEffectIdsError.
 */
package com.renvivel.perfectlib;

final class PhotoMakeupInternal$$Lambda$51 implements io.reactivex.functions.Consumer {
    private final VtoApplier.ApplyCallback callback;

    private PhotoMakeupInternal$$Lambda$51(VtoApplier.ApplyCallback applyCallback) {
        this.callback = applyCallback;
    }

    public static io.reactivex.functions.Consumer create(VtoApplier.ApplyCallback applyCallback) {
        return new PhotoMakeupInternal$$Lambda$51(applyCallback);
    }

    @Override
    public void accept(Object obj) {
        PhotoMakeupInternal.onApplyEffectIdsError(this.callback, (Throwable) obj);
    }
}
