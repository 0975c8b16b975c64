/*
 * Callable that captures a string, an image source, a cancelable download task and a progress
 * listener. When called, it returns the result of
 * LookCacheFirstThenUpdateStrategy.callWithProgress with them. Nothing runs until call is invoked,
 * so the caller decides the thread and the timing.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressListener;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import java.util.concurrent.Callable;

final class ApplyEffectUtility$LookCacheFirstThenUpdateStrategy$$Lambda$1 implements Callable {
    private final String arg$1;
    private final Configuration.ImageSource arg$2;
    private final DownloadTaskCancelable arg$3;
    private final ProgressListener arg$4;

    private ApplyEffectUtility$LookCacheFirstThenUpdateStrategy$$Lambda$1(String str, Configuration.ImageSource imageSource, DownloadTaskCancelable downloadTaskCancelable, ProgressListener progressListener) {
        this.arg$1 = str;
        this.arg$2 = imageSource;
        this.arg$3 = downloadTaskCancelable;
        this.arg$4 = progressListener;
    }

    public static Callable of(String str, Configuration.ImageSource imageSource, DownloadTaskCancelable downloadTaskCancelable, ProgressListener progressListener) {
        return new ApplyEffectUtility$LookCacheFirstThenUpdateStrategy$$Lambda$1(str, imageSource, downloadTaskCancelable, progressListener);
    }

    @Override
    public final Object call() throws Exception {
        // Any checked exception from callWithProgress propagates out of call, which is why this
        // call declares throws Exception, unlike the callById and callWithSource wrappers.
        return ApplyEffectUtility.LookCacheFirstThenUpdateStrategy.callWithProgress(this.arg$1, this.arg$2, this.arg$3, this.arg$4);
    }
}
