/*
 * RxJava Action that calls LookHandler.releaseCancelable with the handler and
 * DownloadTaskCancelable captured at creation. As an Action, it takes no input and makes that call
 * once each time it is run.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import io.reactivex.functions.Action;

final /* synthetic */ class LookHandler$$Lambda$9 implements Action {
    private final LookHandler arg$1;
    private final DownloadTaskCancelable arg$2;

    private LookHandler$$Lambda$9(LookHandler lookHandler, DownloadTaskCancelable downloadTaskCancelable) {
        this.arg$1 = lookHandler;
        this.arg$2 = downloadTaskCancelable;
    }

    /**
     * Returns a new instance on each call, because each one carries its own cancelable.
     */
    public static Action lambdaFactory$(LookHandler lookHandler, DownloadTaskCancelable downloadTaskCancelable) {
        return new LookHandler$$Lambda$9(lookHandler, downloadTaskCancelable);
    }

    @Override
    public void run() {
        LookHandler.releaseCancelable(this.arg$1, this.arg$2);
    }
}
