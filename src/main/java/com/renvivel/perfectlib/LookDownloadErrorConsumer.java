/*
 * RxJava error handler for one look GUID. Its accept method casts the error to Throwable and
 * reports it through MakeupCamInternal.onLookDownloadFailed, together with the GUID and callback
 * captured at creation, so the failure stays tied to that look.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class LookDownloadErrorConsumer implements Consumer
{
    private final String lookGuid;
    private final VtoApplier.DownloadAndApplyCallback callback;

    public static Consumer create(String lookGuid, VtoApplier.DownloadAndApplyCallback callback)
    {
        return new LookDownloadErrorConsumer(lookGuid, callback);
    }

    private LookDownloadErrorConsumer(String lookGuid, VtoApplier.DownloadAndApplyCallback callback)
    {
        this.lookGuid = lookGuid;
        this.callback = callback;
    }

    @Override
    public final void accept(Object exception)
    {
        MakeupCamInternal.onLookDownloadFailed(lookGuid, callback, (Throwable) exception);
    }
}
