/*
 * A Runnable that calls MakeupCamInternal.notifyApplyFinished with the ApplyCallback captured by
 * lambdaFactory$. Each run repeats that call with the same callback.
 */
package com.renvivel.perfectlib;

final class MakeupCamInternal$$Lambda$55 implements Runnable {
    private final VtoApplier.ApplyCallback arg$1;

    private MakeupCamInternal$$Lambda$55(VtoApplier.ApplyCallback applyCallback) {
        this.arg$1 = applyCallback;
    }

    public static Runnable lambdaFactory$(VtoApplier.ApplyCallback applyCallback) {
        return new MakeupCamInternal$$Lambda$55(applyCallback);
    }

    @Override // java.lang.Runnable
    public void run() {
        MakeupCamInternal.notifyApplyFinished(this.arg$1);
    }
}
