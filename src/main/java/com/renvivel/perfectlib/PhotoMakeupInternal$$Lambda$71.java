package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

/**
 * Error consumer. It casts the received object to Throwable and forwards it with the captured
 * ApplyCallback to onSetIntensitiesError.
 */
final class PhotoMakeupInternal$$Lambda$71 implements Consumer {
    private final VtoApplier.ApplyCallback arg$1;

    public static Consumer create(VtoApplier.ApplyCallback applyCallback) {
        return new PhotoMakeupInternal$$Lambda$71(applyCallback);
    }

    private PhotoMakeupInternal$$Lambda$71(VtoApplier.ApplyCallback applyCallback) {
        this.arg$1 = applyCallback;
    }

    @Override
    public final void accept(Object obj) {
        PhotoMakeupInternal.onSetIntensitiesError(this.arg$1, (Throwable) obj);
    }
}
