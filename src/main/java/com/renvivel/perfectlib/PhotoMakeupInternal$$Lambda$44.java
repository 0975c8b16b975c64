/*
 * RxJava Consumer for the error path of clearing all: it passes the received Throwable and the
 * captured ApplyCallback to PhotoMakeupInternal.onClearAllError.
 */
package com.renvivel.perfectlib;

final class PhotoMakeupInternal$$Lambda$44 implements io.reactivex.functions.Consumer {
    private final VtoApplier.ApplyCallback callback;

    private PhotoMakeupInternal$$Lambda$44(VtoApplier.ApplyCallback applyCallback) {
        this.callback = applyCallback;
    }

    public static io.reactivex.functions.Consumer create(VtoApplier.ApplyCallback applyCallback) {
        return new PhotoMakeupInternal$$Lambda$44(applyCallback);
    }

    @Override
    public void accept(Object obj) {
        PhotoMakeupInternal.onClearAllError(this.callback, (Throwable) obj);
    }
}
