/*
 * Callable that defers LookHandler.downloadLookFlow for one look. It holds the handler, a
 * MakeupItemMetadata, a DownloadTaskCancelable and the caller's DownloadCallback, passes all four
 * in that order when call runs, and returns the method's result unchanged.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.ph.database.ymk.makeup.MakeupItemMetadata;

import java.util.concurrent.Callable;

final /* synthetic */ class LookHandler$$Lambda$66 implements Callable {
    private final LookHandler arg$1;
    private final MakeupItemMetadata arg$2;
    private final DownloadTaskCancelable arg$3;
    /**
     * Kept by reference, so the same callback object reaches downloadLookFlow.
     */
    private final LookHandler.DownloadCallback arg$4;

    private LookHandler$$Lambda$66(LookHandler lookHandler, MakeupItemMetadata makeupItemMetadata, DownloadTaskCancelable downloadTaskCancelable, LookHandler.DownloadCallback downloadCallback) {
        this.arg$1 = lookHandler;
        this.arg$2 = makeupItemMetadata;
        this.arg$3 = downloadTaskCancelable;
        this.arg$4 = downloadCallback;
    }

    public static Callable lambdaFactory$(LookHandler lookHandler, MakeupItemMetadata makeupItemMetadata, DownloadTaskCancelable downloadTaskCancelable, LookHandler.DownloadCallback downloadCallback) {
        return new LookHandler$$Lambda$66(lookHandler, makeupItemMetadata, downloadTaskCancelable, downloadCallback);
    }

    @Override
    public Object call() {
        // Nothing runs until call, so creating this Callable has no side effects.
        return LookHandler.downloadLookFlow(this.arg$1, this.arg$2, this.arg$3, this.arg$4);
    }
}
