/*
 * Success Consumer for a DownloadCallback. The emitted value is ignored and only
 * LookHandler.onDownloadSuccess is called with the captured callback, so the downloaded result is
 * not passed on.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class LookHandler$$Lambda$25 implements Consumer {
    private final LookHandler.DownloadCallback callback;

    private LookHandler$$Lambda$25(LookHandler.DownloadCallback downloadCallback) {
        this.callback = downloadCallback;
    }

    public static Consumer create(LookHandler.DownloadCallback downloadCallback) {
        return new LookHandler$$Lambda$25(downloadCallback);
    }

    @Override
    public final void accept(Object obj) {
        LookHandler.onDownloadSuccess(this.callback);
    }
}
