/*
 * Callable that captures a string, an image source and a cancelable download task, and on call
 * returns LookCacheFirstThenUpdateStrategy.callWithSource with them. It is the progress-free
 * counterpart of the Callable that passes the same first three values plus a listener to
 * callWithProgress.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import java.util.concurrent.Callable;

final class ApplyEffectUtility$LookCacheFirstThenUpdateStrategy$$Lambda$8 implements Callable {
    private final String arg$1;
    private final Configuration.ImageSource arg$2;
    private final DownloadTaskCancelable arg$3;

    private ApplyEffectUtility$LookCacheFirstThenUpdateStrategy$$Lambda$8(String str, Configuration.ImageSource imageSource, DownloadTaskCancelable downloadTaskCancelable) {
        this.arg$1 = str;
        this.arg$2 = imageSource;
        this.arg$3 = downloadTaskCancelable;
    }

    public static Callable of(String str, Configuration.ImageSource imageSource, DownloadTaskCancelable downloadTaskCancelable) {
        return new ApplyEffectUtility$LookCacheFirstThenUpdateStrategy$$Lambda$8(str, imageSource, downloadTaskCancelable);
    }

    @Override
    public final Object call() {
        // No checked exception is declared, so callWithSource can throw only unchecked ones here.
        return ApplyEffectUtility.LookCacheFirstThenUpdateStrategy.callWithSource(this.arg$1, this.arg$2, this.arg$3);
    }
}
