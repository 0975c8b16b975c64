/*
 * RxJava Consumer that ignores the value it receives and calls LookHandler.releaseCancelableIfSame
 * with the handler and DownloadTaskCancelable captured at creation.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import io.reactivex.functions.Consumer;

final /* synthetic */ class LookHandler$$Lambda$8 implements Consumer {
    private final LookHandler arg$1;
    private final DownloadTaskCancelable arg$2;

    private LookHandler$$Lambda$8(LookHandler lookHandler, DownloadTaskCancelable downloadTaskCancelable) {
        this.arg$1 = lookHandler;
        this.arg$2 = downloadTaskCancelable;
    }

    public static Consumer lambdaFactory$(LookHandler lookHandler, DownloadTaskCancelable downloadTaskCancelable) {
        return new LookHandler$$Lambda$8(lookHandler, downloadTaskCancelable);
    }

    @Override
    public void accept(Object obj) {
        // obj is never read, so the same call happens for every value, whatever its type.
        LookHandler.releaseCancelableIfSame(this.arg$1, this.arg$2);
    }
}
