package com.renvivel.perfectlib;

/**
 * Runnable that passes the Throwable and ReshapeIntensitiesCallback fixed at creation to
 * onGetReshapeIntensitiesFailure. The constructor stores both exactly as given, null included.
 */
final class PhotoMakeupInternal$$Lambda$81 implements Runnable {
    private final Throwable error;
    private final VtoApplier.ReshapeIntensitiesCallback reshapeIntensitiesCallback;

    private PhotoMakeupInternal$$Lambda$81(Throwable error, VtoApplier.ReshapeIntensitiesCallback reshapeIntensitiesCallback) {
        this.error = error;
        this.reshapeIntensitiesCallback = reshapeIntensitiesCallback;
    }

    public static Runnable create(Throwable error, VtoApplier.ReshapeIntensitiesCallback reshapeIntensitiesCallback) {
        return new PhotoMakeupInternal$$Lambda$81(error, reshapeIntensitiesCallback);
    }

    @Override
    public final void run() {
        PhotoMakeupInternal.onGetReshapeIntensitiesFailure(this.error, this.reshapeIntensitiesCallback);
    }
}
