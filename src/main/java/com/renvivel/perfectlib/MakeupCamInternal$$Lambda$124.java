/*
 * Packages an apply failure as a Runnable: create captures a VtoApplier.ApplyCallback and a
 * Throwable, and run passes both to MakeupCamInternal.notifyApplyError whenever the Runnable is
 * executed.
 */
package com.renvivel.perfectlib;

final class MakeupCamInternal$$Lambda$124 implements Runnable {
    private final VtoApplier.ApplyCallback applyCallback;
    private final Throwable throwable;

    private MakeupCamInternal$$Lambda$124(VtoApplier.ApplyCallback applyCallback, Throwable throwable) {
        this.applyCallback = applyCallback;
        this.throwable = throwable;
    }

    public static Runnable create(VtoApplier.ApplyCallback applyCallback, Throwable throwable) {
        return new MakeupCamInternal$$Lambda$124(applyCallback, throwable);
    }

    @Override
    public final void run() {
        // Both values are fixed at creation, so running the same instance twice passes the same
        // Throwable again.
        MakeupCamInternal.notifyApplyError(this.applyCallback, this.throwable);
    }
}
