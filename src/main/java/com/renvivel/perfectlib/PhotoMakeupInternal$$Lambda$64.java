package com.renvivel.perfectlib;

/**
 * Runnable that passes the Throwable and ApplyCallback fixed at creation to onSetIntensitiesFailure each
 * time it runs.
 */
final class PhotoMakeupInternal$$Lambda$64 implements Runnable {
    private final Throwable arg$1;
    private final VtoApplier.ApplyCallback arg$2;

    private PhotoMakeupInternal$$Lambda$64(Throwable th, VtoApplier.ApplyCallback applyCallback) {
        this.arg$1 = th;
        this.arg$2 = applyCallback;
    }

    public static Runnable create(Throwable th, VtoApplier.ApplyCallback applyCallback) {
        return new PhotoMakeupInternal$$Lambda$64(th, applyCallback);
    }

    @Override
    public final void run() {
        PhotoMakeupInternal.onSetIntensitiesFailure(this.arg$1, this.arg$2);
    }
}
