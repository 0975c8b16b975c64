/*
 * Callable that runs LookHandler.queryServerUpdateCancelable for the DownloadTaskCancelable
 * captured at creation. The query does not start until call is invoked.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import java.util.concurrent.Callable;

final /* synthetic */ class LookHandler$$Lambda$6 implements Callable {
    private final DownloadTaskCancelable arg$1;

    private LookHandler$$Lambda$6(DownloadTaskCancelable downloadTaskCancelable) {
        this.arg$1 = downloadTaskCancelable;
    }

    public static Callable lambdaFactory$(DownloadTaskCancelable downloadTaskCancelable) {
        return new LookHandler$$Lambda$6(downloadTaskCancelable);
    }

    @Override
    public Object call() {
        // Returns the result as a plain Object, so callers must cast it.
        return LookHandler.queryServerUpdateCancelable(this.arg$1);
    }
}
