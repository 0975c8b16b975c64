/*
 * RxJava Consumer for the error path of clearing effects: it passes the received Throwable and the
 * captured ApplyCallback to PhotoMakeupInternal.onClearEffectsError.
 */
package com.renvivel.perfectlib;

final class PhotoMakeupInternal$$Lambda$39 implements io.reactivex.functions.Consumer {
    private final VtoApplier.ApplyCallback callback;

    private PhotoMakeupInternal$$Lambda$39(VtoApplier.ApplyCallback applyCallback) {
        this.callback = applyCallback;
    }

    public static io.reactivex.functions.Consumer create(VtoApplier.ApplyCallback applyCallback) {
        return new PhotoMakeupInternal$$Lambda$39(applyCallback);
    }

    @Override
    public void accept(Object obj) {
        PhotoMakeupInternal.onClearEffectsError(this.callback, (Throwable) obj);
    }
}
