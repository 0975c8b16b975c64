/*
 * Wraps an apply callback in a Runnable whose run method hands it to
 * MakeupCamInternal.onApplyCancelled, so the cancel notice can be passed where only a Runnable is
 * accepted.
 */
package com.renvivel.perfectlib;

final class ApplyCancelledRunnable implements Runnable
{
    private final VtoApplier.ApplyCallback callback;

    private ApplyCancelledRunnable(VtoApplier.ApplyCallback applyCallback)
    {
        this.callback = applyCallback;
    }

    public static Runnable create(VtoApplier.ApplyCallback applyCallback)
    {
        return new ApplyCancelledRunnable(applyCallback);
    }

    @Override
    public final void run()
    {
        MakeupCamInternal.onApplyCancelled(callback);
    }
}
