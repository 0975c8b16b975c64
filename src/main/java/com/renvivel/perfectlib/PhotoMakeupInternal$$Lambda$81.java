package com.renvivel.perfectlib;

/**
 * Runnable that passes the Throwable and ReshapeIntensitiesCallback fixed at creation to
 * onGetReshapeIntensitiesFailure. The constructor stores both exactly as given, null included.
 */
final class PhotoMakeupInternal$$Lambda$81 implements Runnable {
    private final Throwable arg$1;
    private final VtoApplier.ReshapeIntensitiesCallback arg$2;

    private PhotoMakeupInternal$$Lambda$81(Throwable th, VtoApplier.ReshapeIntensitiesCallback reshapeIntensitiesCallback) {
        this.arg$1 = th;
        this.arg$2 = reshapeIntensitiesCallback;
    }

    public static Runnable create(Throwable th, VtoApplier.ReshapeIntensitiesCallback reshapeIntensitiesCallback) {
        return new PhotoMakeupInternal$$Lambda$81(th, reshapeIntensitiesCallback);
    }

    @Override
    public final void run() {
        PhotoMakeupInternal.onGetReshapeIntensitiesFailure(this.arg$1, this.arg$2);
    }
}
