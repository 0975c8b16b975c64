package com.renvivel.perfectlib;

/**
 * Runnable that passes the Throwable and ApplyCallback fixed at creation to onSetReshapeIntensitiesFailure each
 * time it runs.
 */
final class PhotoMakeupInternal$$Lambda$72 implements Runnable {
    private final Throwable arg$1;
    private final VtoApplier.ApplyCallback arg$2;

    private PhotoMakeupInternal$$Lambda$72(Throwable th, VtoApplier.ApplyCallback applyCallback) {
        this.arg$1 = th;
        this.arg$2 = applyCallback;
    }

    public static Runnable create(Throwable th, VtoApplier.ApplyCallback applyCallback) {
        return new PhotoMakeupInternal$$Lambda$72(th, applyCallback);
    }

    @Override
    public final void run() {
        PhotoMakeupInternal.onSetReshapeIntensitiesFailure(this.arg$1, this.arg$2);
    }
}
