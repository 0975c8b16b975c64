/*
 * Packages an error report as a Runnable: the callback and throwable are captured at creation and
 * passed to MakeupCamInternal.reportError only when run() is called, on whichever thread calls it.
 */
package com.renvivel.perfectlib;

final class MakeupCamInternal$$Lambda$125 implements Runnable {
    private final VtoApplier.ApplyCallback callback;
    private final Throwable error;

    private MakeupCamInternal$$Lambda$125(VtoApplier.ApplyCallback applyCallback, Throwable th) {
        this.callback = applyCallback;
        this.error = th;
    }

    public static Runnable create(VtoApplier.ApplyCallback applyCallback, Throwable th) {
        return new MakeupCamInternal$$Lambda$125(applyCallback, th);
    }

    @Override
    public void run() {
        MakeupCamInternal.reportError(this.callback, this.error);
    }
}
