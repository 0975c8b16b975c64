/*
 * Runnable that holds a Throwable and an EffectIdCallback so
 * PhotoMakeupInternal.onGetEffectIdsFailure can be invoked later from run().
 */
package com.renvivel.perfectlib;

final class PhotoMakeupInternal$$Lambda$52 implements Runnable {
    private final Throwable throwable;
    private final VtoApplier.EffectIdCallback callback;

    private PhotoMakeupInternal$$Lambda$52(Throwable th, VtoApplier.EffectIdCallback effectIdCallback) {
        this.throwable = th;
        this.callback = effectIdCallback;
    }

    public static Runnable create(Throwable th, VtoApplier.EffectIdCallback effectIdCallback) {
        return new PhotoMakeupInternal$$Lambda$52(th, effectIdCallback);
    }

    @Override
    public void run() {
        // Both values are fixed at construction, so every run reports the same Throwable to the
        // same callback.
        PhotoMakeupInternal.onGetEffectIdsFailure(this.throwable, this.callback);
    }
}
