package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

/**
 * Error consumer. It casts the received object to Throwable and forwards it with the captured
 * ApplyCallback to onSetIntensitiesError.
 */
final class PhotoMakeupInternal$$Lambda$71 implements Consumer {
    private final VtoApplier.ApplyCallback applyCallback;

    public static Consumer create(VtoApplier.ApplyCallback applyCallback) {
        return new PhotoMakeupInternal$$Lambda$71(applyCallback);
    }

    private PhotoMakeupInternal$$Lambda$71(VtoApplier.ApplyCallback applyCallback) {
        this.applyCallback = applyCallback;
    }

    @Override
    public final void accept(Object obj) {
        PhotoMakeupInternal.onSetIntensitiesError(this.applyCallback, (Throwable) obj);
    }
}
