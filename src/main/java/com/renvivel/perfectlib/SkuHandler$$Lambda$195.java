/*
 * Consumer that, for any value it receives, calls SkuHandler.finishProtocol with the
 * DownloadTaskCancelable and SkuDataForProtocol fixed at creation.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

final class SkuHandler$$Lambda$195 implements io.reactivex.functions.Consumer {
    private final DownloadTaskCancelable cancelable;
    private final SkuDataForProtocol protocol;

    private SkuHandler$$Lambda$195(DownloadTaskCancelable cancelable, SkuDataForProtocol protocol) {
        this.cancelable = cancelable;
        this.protocol = protocol;
    }

    @Override
    public void accept(Object obj) {
        // The accepted object is discarded, so the same protocol is passed however many items
        // arrive.
        SkuHandler.finishProtocol(this.cancelable, this.protocol);
    }

    public static io.reactivex.functions.Consumer create(DownloadTaskCancelable cancelable, SkuDataForProtocol protocol) {
        return new SkuHandler$$Lambda$195(cancelable, protocol);
    }
}
