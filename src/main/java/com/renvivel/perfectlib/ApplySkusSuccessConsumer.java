/*
 * Success handler for an RxJava subscription. Its accept method ignores the emitted value and only
 * passes the callback captured at creation to MakeupCamInternal.onApplySkusSuccess.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class ApplySkusSuccessConsumer implements Consumer
{
    private final VtoApplier.ApplyCallback callback;

    public static Consumer create(VtoApplier.ApplyCallback callback)
    {
        return new ApplySkusSuccessConsumer(callback);
    }

    private ApplySkusSuccessConsumer(VtoApplier.ApplyCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj)
    {
        MakeupCamInternal.onApplySkusSuccess(callback);
    }
}
