/*
 * Runnable that holds a Throwable and an ApplyCallback so
 * PhotoMakeupInternal.onClearEffectsFailure can be invoked later from run().
 */
package com.renvivel.perfectlib;

final class PhotoMakeupInternal$$Lambda$34 implements Runnable {
    private final Throwable throwable;
    private final VtoApplier.ApplyCallback callback;

    private PhotoMakeupInternal$$Lambda$34(Throwable th, VtoApplier.ApplyCallback applyCallback) {
        this.throwable = th;
        this.callback = applyCallback;
    }

    public static Runnable create(Throwable th, VtoApplier.ApplyCallback applyCallback) {
        return new PhotoMakeupInternal$$Lambda$34(th, applyCallback);
    }

    @Override
    public void run() {
        // Both values are fixed at construction, so running the same instance twice reports the
        // same failure twice.
        PhotoMakeupInternal.onClearEffectsFailure(this.throwable, this.callback);
    }
}
