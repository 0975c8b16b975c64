/*
 * Callable that captures one DownloadTaskCancelable and, when called, returns
 * LookHandler.clearAllIfLanguageChanged for it. That work runs only at call time, not when create
 * is invoked.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import java.util.concurrent.Callable;

final class LookHandler$$Lambda$4 implements Callable {
    private final DownloadTaskCancelable cancelable;

    private LookHandler$$Lambda$4(DownloadTaskCancelable downloadTaskCancelable) {
        this.cancelable = downloadTaskCancelable;
    }

    public static Callable create(DownloadTaskCancelable downloadTaskCancelable) {
        return new LookHandler$$Lambda$4(downloadTaskCancelable);
    }

    @Override
    public final Object call() {
        return LookHandler.clearAllIfLanguageChanged(this.cancelable);
    }
}
