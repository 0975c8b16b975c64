/*
 * Wraps an apply callback in a Runnable that passes it to MakeupCamInternal.onApplyCleared each
 * time run is called; the callback is fixed when the instance is created.
 */
package com.renvivel.perfectlib;

final class ApplyClearedRunnable implements Runnable
{
    private final VtoApplier.ApplyCallback callback;

    private ApplyClearedRunnable(VtoApplier.ApplyCallback callback)
    {
        this.callback = callback;
    }

    public static Runnable create(VtoApplier.ApplyCallback callback)
    {
        return new ApplyClearedRunnable(callback);
    }

    @Override
    public final void run()
    {
        MakeupCamInternal.onApplyCleared(callback);
    }
}
