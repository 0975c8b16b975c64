/*
 * Error Consumer bound to one LookInfo and one DownloadCallback. Each Throwable is passed with
 * both to LookHandler.onDownloadError, so the error handler receives the look along with the
 * failure.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class LookHandler$$Lambda$26 implements Consumer {
    private final LookInfo info;
    private final LookHandler.DownloadCallback callback;

    private LookHandler$$Lambda$26(LookInfo lookInfo, LookHandler.DownloadCallback downloadCallback) {
        this.info = lookInfo;
        this.callback = downloadCallback;
    }

    public static Consumer create(LookInfo lookInfo, LookHandler.DownloadCallback downloadCallback) {
        return new LookHandler$$Lambda$26(lookInfo, downloadCallback);
    }

    @Override
    public final void accept(Object obj) {
        LookHandler.onDownloadError(this.info, this.callback, (Throwable) obj);
    }
}
