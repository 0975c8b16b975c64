/*
 * Error handler for an RxJava subscription. Its accept method casts the received error to
 * Throwable and hands it to MakeupCamInternal.onApplySkusError, along with the callback captured
 * at creation.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class ApplySkusErrorConsumer implements Consumer
{
    private final VtoApplier.ApplyCallback callback;

    public static Consumer create(VtoApplier.ApplyCallback callback)
    {
        return new ApplySkusErrorConsumer(callback);
    }

    private ApplySkusErrorConsumer(VtoApplier.ApplyCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public final void accept(Object exception)
    {
        MakeupCamInternal.onApplySkusError(callback, (Throwable) exception);
    }
}
