package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

/**
 * Error consumer. The received object must be a Throwable, or the cast throws, and it goes with
 * the captured ReshapeIntensitiesCallback to onGetReshapeIntensitiesError.
 */
final class PhotoMakeupInternal$$Lambda$85 implements Consumer {
    private final VtoApplier.ReshapeIntensitiesCallback reshapeIntensitiesCallback;

    public static Consumer create(VtoApplier.ReshapeIntensitiesCallback reshapeIntensitiesCallback) {
        return new PhotoMakeupInternal$$Lambda$85(reshapeIntensitiesCallback);
    }

    private PhotoMakeupInternal$$Lambda$85(VtoApplier.ReshapeIntensitiesCallback reshapeIntensitiesCallback) {
        this.reshapeIntensitiesCallback = reshapeIntensitiesCallback;
    }

    @Override
    public final void accept(Object obj) {
        PhotoMakeupInternal.onGetReshapeIntensitiesError(this.reshapeIntensitiesCallback, (Throwable) obj);
    }
}
