/*
 * RxJava Function that maps each MakeupItemMetadata to the result of LookHandler.downloadLookFlow.
 * It supplies a fixed LookHandler, DownloadTaskCancelable and DownloadCallback, all captured when
 * create is called.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.ph.database.ymk.makeup.MakeupItemMetadata;

import io.reactivex.functions.Function;

final class LookHandler$$Lambda$23 implements Function {
    private final LookHandler handler;
    /**
     * The same handle is passed for every item this instance maps, so all of those downloads share
     * one cancelable.
     */
    private final DownloadTaskCancelable cancelable;
    private final LookHandler.DownloadCallback callback;

    private LookHandler$$Lambda$23(LookHandler lookHandler, DownloadTaskCancelable downloadTaskCancelable, LookHandler.DownloadCallback downloadCallback) {
        this.handler = lookHandler;
        this.cancelable = downloadTaskCancelable;
        this.callback = downloadCallback;
    }

    public static Function create(LookHandler lookHandler, DownloadTaskCancelable downloadTaskCancelable, LookHandler.DownloadCallback downloadCallback) {
        return new LookHandler$$Lambda$23(lookHandler, downloadTaskCancelable, downloadCallback);
    }

    @Override
    public final Object apply(Object obj) {
        // The captured values come first and the emitted metadata last, matching the parameter
        // order of downloadLookFlow.
        return LookHandler.downloadLookFlow(this.handler, this.cancelable, this.callback, (MakeupItemMetadata) obj);
    }
}
