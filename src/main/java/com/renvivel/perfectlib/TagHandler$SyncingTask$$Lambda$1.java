/*
 * RxJava Action that calls cancel on the captured DownloadTaskCancelable each time it runs. It
 * holds no other state, so cancel's own behaviour decides what happens if the action runs twice.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

final class TagHandler$SyncingTask$$Lambda$1 implements io.reactivex.functions.Action {
    private final DownloadTaskCancelable cancelable;

    public static io.reactivex.functions.Action create(DownloadTaskCancelable cancelable) {
        return new TagHandler$SyncingTask$$Lambda$1(cancelable);
    }

    private TagHandler$SyncingTask$$Lambda$1(DownloadTaskCancelable cancelable) {
        this.cancelable = cancelable;
    }

    @Override
    public final void run() {
        this.cancelable.cancel();
    }
}
