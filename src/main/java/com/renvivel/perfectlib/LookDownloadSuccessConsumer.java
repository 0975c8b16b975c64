/*
 * RxJava success handler for one look GUID. Its accept method discards the emitted item and calls
 * MakeupCamInternal.onLookDownloaded with the GUID and callback captured at creation, so each
 * instance reports for exactly one look.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class LookDownloadSuccessConsumer implements Consumer
{
    private final String lookGuid;
    private final VtoApplier.DownloadAndApplyCallback callback;

    public static Consumer create(String lookGuid, VtoApplier.DownloadAndApplyCallback callback)
    {
        return new LookDownloadSuccessConsumer(lookGuid, callback);
    }

    private LookDownloadSuccessConsumer(String lookGuid, VtoApplier.DownloadAndApplyCallback callback)
    {
        this.lookGuid = lookGuid;
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj)
    {
        MakeupCamInternal.onLookDownloaded(lookGuid, callback);
    }
}
