/*
 * RxJava Consumer that forwards each received Downloader.ProgressPair to
 * LookHandler.onDownloadProgress, along with the DownloadCallback captured at creation. One
 * instance handles every progress value it is given.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.Downloader;

import io.reactivex.functions.Consumer;

final /* synthetic */ class LookHandler$$Lambda$68 implements Consumer {
    private final LookHandler.DownloadCallback arg$1;

    private LookHandler$$Lambda$68(LookHandler.DownloadCallback downloadCallback) {
        this.arg$1 = downloadCallback;
    }

    public static Consumer lambdaFactory$(LookHandler.DownloadCallback downloadCallback) {
        return new LookHandler$$Lambda$68(downloadCallback);
    }

    @Override
    public void accept(Object obj) {
        // A value of another type fails the cast with ClassCastException.
        LookHandler.onDownloadProgress(this.arg$1, (Downloader.ProgressPair) obj);
    }
}
