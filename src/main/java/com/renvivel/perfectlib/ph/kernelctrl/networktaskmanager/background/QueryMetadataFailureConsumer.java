/*
 * RxJava Consumer for the error side of a metadata query; it logs the failure together with the
 * guid that was being queried.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.background;

import com.renvivel.perfectlib.ThrowableLogger;

final class QueryMetadataFailureConsumer implements io.reactivex.functions.Consumer {

    private final String guid;

    private QueryMetadataFailureConsumer(final String guid) {
        this.guid = guid;
    }

    public static io.reactivex.functions.Consumer create(final String guid) {
        return new QueryMetadataFailureConsumer(guid);
    }

    @Override
    public final void accept(final Object failureValue) {
        // ThrowableLogger joins the prefix and the guid and logs them under the
        // BackgroundDownloader tag along with the Throwable.
        ThrowableLogger.concatAndLogThrowable("[queryMetadata] failed. guid=", guid, "BackgroundDownloader",
                (Throwable) failureValue);
    }
}
