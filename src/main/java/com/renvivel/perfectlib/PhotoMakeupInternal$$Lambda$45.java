/*
 * Runnable that holds a Throwable and an ApplyCallback so
 * PhotoMakeupInternal.onApplyEffectIdsFailure can be invoked later from run().
 */
package com.renvivel.perfectlib;

final class PhotoMakeupInternal$$Lambda$45 implements Runnable {
    private final Throwable throwable;
    private final VtoApplier.ApplyCallback callback;

    private PhotoMakeupInternal$$Lambda$45(Throwable th, VtoApplier.ApplyCallback applyCallback) {
        this.throwable = th;
        this.callback = applyCallback;
    }

    public static Runnable create(Throwable th, VtoApplier.ApplyCallback applyCallback) {
        return new PhotoMakeupInternal$$Lambda$45(th, applyCallback);
    }

    @Override
    public void run() {
        // Both values are fixed at construction, so every run reports the same Throwable to the
        // same callback.
        PhotoMakeupInternal.onApplyEffectIdsFailure(this.throwable, this.callback);
    }
}
