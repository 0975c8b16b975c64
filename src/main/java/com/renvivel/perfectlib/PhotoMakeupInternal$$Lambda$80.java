package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

/**
 * Error consumer. It casts the received object to Throwable and forwards it with the captured
 * IntensitiesCallback to onGetIntensitiesError.
 */
final class PhotoMakeupInternal$$Lambda$80 implements Consumer {
    private final VtoApplier.IntensitiesCallback intensitiesCallback;

    public static Consumer create(VtoApplier.IntensitiesCallback intensitiesCallback) {
        return new PhotoMakeupInternal$$Lambda$80(intensitiesCallback);
    }

    private PhotoMakeupInternal$$Lambda$80(VtoApplier.IntensitiesCallback intensitiesCallback) {
        this.intensitiesCallback = intensitiesCallback;
    }

    @Override
    public final void accept(Object obj) {
        PhotoMakeupInternal.onGetIntensitiesError(this.intensitiesCallback, (Throwable) obj);
    }
}
