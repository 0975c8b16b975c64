/*
 * RxJava Consumer for the error path of template parsing; it logs at debug level the guid of the
 * request that failed.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.background;

import com.renvivel.common.utility.Log;

final class TemplateParseFailureConsumer implements io.reactivex.functions.Consumer {

    private final BackgroundRequest metadata;

    public static io.reactivex.functions.Consumer create(final BackgroundRequest metadata) {
        return new TemplateParseFailureConsumer(metadata);
    }

    private TemplateParseFailureConsumer(final BackgroundRequest metadata) {
        this.metadata = metadata;
    }

    @Override
    public final void accept(final Object failureValue) {
        // The guid comes from the captured request, not from the failure, so it identifies which
        // template was being parsed.
        Log.d("BackgroundDownloader", "[parseTemplate] failed. guid=" + metadata.guid, (Throwable) failureValue);
    }
}
