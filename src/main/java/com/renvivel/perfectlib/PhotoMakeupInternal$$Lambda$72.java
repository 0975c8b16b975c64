package com.renvivel.perfectlib;

/**
 * Runnable that passes the Throwable and ApplyCallback fixed at creation to onSetReshapeIntensitiesFailure each
 * time it runs.
 */
final class PhotoMakeupInternal$$Lambda$72 implements Runnable {
    private final Throwable error;
    private final VtoApplier.ApplyCallback applyCallback;

    private PhotoMakeupInternal$$Lambda$72(Throwable error, VtoApplier.ApplyCallback applyCallback) {
        this.error = error;
        this.applyCallback = applyCallback;
    }

    public static Runnable create(Throwable error, VtoApplier.ApplyCallback applyCallback) {
        return new PhotoMakeupInternal$$Lambda$72(error, applyCallback);
    }

    @Override
    public final void run() {
        PhotoMakeupInternal.onSetReshapeIntensitiesFailure(this.error, this.applyCallback);
    }
}
