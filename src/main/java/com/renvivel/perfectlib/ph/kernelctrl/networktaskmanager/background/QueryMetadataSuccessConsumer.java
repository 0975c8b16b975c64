/*
 * RxJava Consumer for a successful metadata query; it logs the queried guid and ignores the
 * emitted value.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.background;

import com.renvivel.perfectlib.ConcatLogger;

final class QueryMetadataSuccessConsumer implements io.reactivex.functions.Consumer {

    private final String guid;

    public static io.reactivex.functions.Consumer create(final String guid) {
        return new QueryMetadataSuccessConsumer(guid);
    }

    private QueryMetadataSuccessConsumer(final String guid) {
        this.guid = guid;
    }

    @Override
    public final void accept(final Object successValue) {
        // Only the captured guid is logged, so the message does not reflect what the query
        // returned.
        ConcatLogger.concatAndLog("[queryMetadata] succeeded. guid=", guid, 3, "BackgroundDownloader");
    }
}
